/*
 * Stand-in for Umeng com.umeng.commonsdk.UMConfigure: records the init call. Written for this project,
 * not the library's code.
 */
package com.umeng.commonsdk;

import android.content.Context;

/**
 * SDK set-up: keeps the app key, channel, device type and push secret it was given.
 */
public class UMConfigure {
    private static String appkey;
    private static String channel;
    private static int deviceType;
    private static String pushSecret;
    private static boolean initialized;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appkey = appkey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
        UMConfigure.initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static String getAppkey() {
        return appkey;
    }

    public static String getChannel() {
        return channel;
    }
}
