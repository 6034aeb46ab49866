/*
 * Stand-in for Umeng analytics com.umeng.analytics.MobclickAgent: records the events instead of sending
 * them. Written for this project, not the library's code.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom events; each call is kept in order as {eventId, params}.
 */
public class MobclickAgent {
    private static final List<Map<String, Object>> events = new ArrayList<>();

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Map<String, Object> event = new HashMap<>();
        event.put("eventId", eventId);
        event.put("params", params == null ? null : new HashMap<>(params));
        synchronized (events) {
            events.add(event);
        }
    }

    public static List<Map<String, Object>> getEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
