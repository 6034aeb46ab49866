package cn.sd.singlewindow;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.belvolio.logistics.server.Entity.DictNewEntrustData;
import com.brisatro.logistics.common.util.AppInitializer;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.driver.push.PushMessageHandler;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.HashMap;

/**
 * Application entry point: loads secondary dex files first, then sets up shared preferences and
 * app-wide services.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * Status code to label, loaded once by the forwarder screens.
     */
    public static HashMap<String, String> statusMap;
    /**
     * Dictionaries of the entrust form, loaded once by the forwarder screens.
     */
    public static DictNewEntrustData dictNewEntrustData;

    public static MyApplication getInstance() {
        return instance;
    }

    private void initServices(){
        PrefsHelper.getInstance().init(this, "PREFER_SINGLEWINDOW");
        AppInitializer.init(this);
    }

    /**
     * Registers for push; runs only once the user has agreed to the privacy terms.
     */
    public void initPush() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", 1, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent.getInstance(this).setMessageHandler(new PushMessageHandler(this));
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                PrefsHelper.getInstance().putString2("push_token", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i("MyApplication", "register failed: " + s + " " + s1);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Runs before onCreate, so secondary dex classes are available before any app code uses
        // them. MultiDex reads the application info through the base context, so it goes first.
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must follow super.onCreate().
        initServices();
        // Consent given at an earlier start: push (and its message handler) is set up again in this process.
        if ("1".equals(PrefsHelper.getInstance().getString("PRIVACY_AGREE", ""))) {
            initPush();
        }
    }
}
