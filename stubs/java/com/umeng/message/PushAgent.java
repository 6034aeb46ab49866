/*
 * Stand-in for Umeng push com.umeng.message.PushAgent: no push service; it records what the app asked
 * (app start, handlers, the register callback) and hands a message it is given to the message handler.
 * Written for this project, not the library's code.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * One agent per process. register() keeps the callback: with no push server there is no device token,
 * so neither onSuccess nor onFailure is called here.
 */
public class PushAgent {
    private static PushAgent instance;

    private Context context;

    private boolean appStarted;
    private UHandler messageHandler;
    private UHandler notificationClickHandler;
    private IUmengRegisterCallback registerCallback;
    private int notificationPlaySound;
    private int notificationPlayVibrate;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        // The application the messages are handed to, that of the latest caller.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void onAppStart() {
        appStarted = true;
    }

    public boolean isAppStarted() {
        return appStarted;
    }

    public void setMessageHandler(UHandler handler) {
        this.messageHandler = handler;
    }

    public UHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void register(IUmengRegisterCallback callback) {
        this.registerCallback = callback;
    }

    /**
     * A push message arrives: it goes to the message handler, as the push service hands it on; with no
     * handler set it is dropped.
     */
    public void deliver(UMessage msg) {
        if (messageHandler != null) {
            messageHandler.handleMessage(context, msg);
        }
    }

    public IUmengRegisterCallback getRegisterCallback() {
        return registerCallback;
    }

    public int getNotificationPlaySound() {
        return notificationPlaySound;
    }

    public int getNotificationPlayVibrate() {
        return notificationPlayVibrate;
    }
}
