/*
 * Holds an int code and text message in public fields.
 */
package com.belvolio.logistics.server.Entity;

public class Error {
    public int code;
    public String message;
}
