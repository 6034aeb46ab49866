package cn.sd.singlewindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import cn.sd.singlewindow.activity.SplashActivity;

import com.alibaba.fastjson.JSON;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages: after the privacy consent the app registers for push (MyApplication.initPush) with
 * its message handler, which posts each message the push stand-in delivers to the UMessage
 * subscribers (the status flow and the work list reload for the bill it names).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /** Subscribes as the status flow and the work list do. */
    public static class Subscriber {
        final List<UMessage> got = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUMengEvent(UMessage message) {
            got.add(message);
        }
    }

    @Test
    public void aDeliveredMessageIsPostedToTheUMessageSubscribersWithItsBill() throws Exception {
        StandIn.use();
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).setMessageHandler(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        try {
            // A message as the push service gives it: custom values under "extra", the bill as JSON in "data".
            JSONObject raw = new JSONObject().put("msg_id", "uu0001").put("display_type", "notification")
                    .put("body", new JSONObject().put("title", "提货单状态变更").put("text", "COSU6301234560 已放货"))
                    .put("extra", new JSONObject().put("data", "{\"billNo\":\"COSU6301234560\"}"));
            UMessage message = new UMessage(raw);
            PushAgent.getInstance(splash).deliver(message);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, subscriber.got.size());
            assertSame(message, subscriber.got.get(0));
            String data = subscriber.got.get(0).getRaw().getJSONObject("extra").getString("data");
            assertEquals("COSU6301234560", JSON.parseObject(data).getString("billNo"));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
