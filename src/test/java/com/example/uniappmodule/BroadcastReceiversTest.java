/*
 * Broadcasts from the Robolectric application so the manifest's receivers handle both intents,
 * idles the main looper so they are delivered, then checks one "client receiver" log entry and one
 * new analytics event.
 */
package com.example.uniappmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.sd.singlewindow.widget.UniEventBroadCast;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The receivers the manifest registers: the uni-app host's server broadcast (its arrival is logged)
 * and the mini-program click event (recorded by the analytics stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastReceiversTest {

    @Test
    public void theManifestReceiversTakeTheServerBroadcastAndRecordTheClickEvent() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(UniAppModule.ACTION_BROADCAST_SERVER).putExtra("cookie", "brisatro.session.id=abc123"));
        // Events may already be recorded, so the count is taken first and the new event read at
        // that index; with 3 before, it is events.get(3).
        int before = MobclickAgent.getEvents().size();
        app.sendBroadcast(new Intent(UniEventBroadCast.clickEventName).putExtra("data", "consolidator_open"));
        // Delivery runs on the main looper; without idling, no log or event exists yet.
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("client receiver");
        assertEquals(1, logs.size());
        // The log shows only that a cookie arrived, not its value.
        assertEquals("cookie received: true", logs.get(0).msg);

        List<Map<String, Object>> events = MobclickAgent.getEvents();
        assertEquals(before + 1, events.size());
        assertEquals("consolidator_open", events.get(before).get("eventId"));
        assertEquals(Map.of("consolidator_open", "1"), events.get(before).get("params"));
    }
}
