/*
 * Immutable holder of one JSONObject reference; the object itself stays mutable through
 * getPayload.
 */
package cn.sd.agent.model;

import com.alibaba.fastjson.JSONObject;

public class JsonPayload {

    private final JSONObject payload;

    public JsonPayload(JSONObject payload) {
        this.payload = payload;
    }

    public JSONObject getPayload() {
        return payload;
    }
}
