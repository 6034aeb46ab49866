/*
 * Stand-in for Umeng push com.umeng.message.entity.UMessage: holds the raw message JSON. Written for this
 * project, not the library's code.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * A push message; getRaw() gives the JSON it was made from.
 */
public class UMessage {
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
