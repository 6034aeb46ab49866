/*
 * Turns a broadcast into an analytics event: the intent's "data" string extra becomes the event
 * name passed to MobclickAgent, with the application instance as context.
 */
package cn.sd.singlewindow.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.sd.singlewindow.MyApplication;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UniEventBroadCast extends BroadcastReceiver {
    public static String clickEventName = "UNI_CLICK_EVENT";

    @Override
    public void onReceive(Context context, Intent data) {
        if (data != null) {
            String eventName = data.getStringExtra("data");
            HashMap<String, Object> param = new HashMap<>();
            // The event name also serves as the single parameter key, always mapped to the
            // constant "1".
            param.put(eventName, "1");
            MobclickAgent.onEventObject(MyApplication.getInstance(), eventName, param);
            Log.e("TakeTokenBroadCast", "here is the point:");
        }
    }
}
