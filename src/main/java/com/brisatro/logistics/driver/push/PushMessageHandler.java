package com.brisatro.logistics.driver.push;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;

/**
 * Handles push messages that arrive for the driver app; the SDK's default display is kept.
 */
public class PushMessageHandler extends UmengMessageHandler {
    public PushMessageHandler(Context context) {
    }
}
