/*
 * Application entry point that, on process start, runs shared initialization, configures the push
 * SDK and registers the device for push. The registration callbacks broadcast UPDATE_STATUS_ACTION
 * on both success and failure, so listeners learn when registration has finished either way. Only
 * a successful registration saves the device token.
 */
package com.brisatro.logistics.driver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brisatro.logistics.common.util.AppInitializer;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.driver.push.PushClickHandler;
import com.brisatro.logistics.driver.push.PushMessageHandler;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class MyApplication extends Application {
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
    public static Context context;

    /**
     * Message and notification-click handlers are installed before register() is called.
     */
    private void registerPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new PushMessageHandler(this));
        pushAgent.setNotificationClickHandler(new PushClickHandler());
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("MyApplication", "device token: " + deviceToken);
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
                // Saved under the push_token key; the failure path writes nothing to preferences.
                PrefsHelper.getInstance().putString2("push_token", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i("MyApplication", "register failed: " + s + " " + s1);
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
            }
        });
    }

    private void initSdk() {
        AppInitializer.init(this);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", 1, "YOUR_UMENG_MESSAGE_SECRET");
        registerPush();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSdk();
        // Static context for code without its own Context; it is assigned only after initSdk()
        // returns.
        context = this;
    }
}
