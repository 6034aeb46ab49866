package com.belvolio.logistics;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.brisatro.logistics.common.util.AppInitializer;
import com.brisatro.logistics.common.util.PrefsHelper;

/**
 * Application entry point: loads secondary dex files first, then sets up shared preferences and
 * app-wide services.
 */
public class MyApplication extends Application {



    private void initServices(){
        PrefsHelper.getInstance().init(this, "PREFER_SINGLEWINDOW");
        AppInitializer.init(this);
    }
    @Override
    protected void attachBaseContext(Context context) {
        // Runs before onCreate, so secondary dex classes are available before any app code uses
        // them.
        MultiDex.install(this);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must follow super.onCreate().
        initServices();
    }
}
