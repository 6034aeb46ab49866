/*
 * Stand-in for Umeng push com.umeng.message.UmengNotificationClickHandler. Written for this project, not
 * the library's code.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Base handler for taps on push notifications; does nothing unless a subclass overrides handleMessage.
 */
public class UmengNotificationClickHandler implements UHandler {

    @Override
    public void handleMessage(Context context, UMessage msg) {
    }
}
