package com.brisatro.logistics.driver.push;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles push messages that arrive for the driver app; the SDK's default display is kept, and each
 * message is posted to the screens that subscribe to UMessage.
 */
public class PushMessageHandler extends UmengMessageHandler {
    public PushMessageHandler(Context context) {
    }

    @Override
    public void handleMessage(Context context, UMessage msg) {
        super.handleMessage(context, msg);
        EventBus.getDefault().post(msg);
    }
}
