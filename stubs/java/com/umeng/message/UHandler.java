/*
 * Stand-in for Umeng push com.umeng.message.UHandler. Written for this project, not the library's code.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Receives a push message (message handler) or a notification tap (click handler).
 */
public interface UHandler {
    void handleMessage(Context context, UMessage msg);
}
