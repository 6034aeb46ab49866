/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.belvolio.logistics.server.Entity;

public class NoBodyEntity {
}
