package com.brisatro.logistics.driver;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the driver app's screens: the team app's BaseActivity (top bar, loading dialog, login
 * hand-off) under the driver app's member names.
 */
public abstract class BaseActivity extends com.belvolio.logistics.BaseActivity {

    // Set at construction, because initUI (run from onCreate) already posts to it.
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Logs in again with the account and password set on GlobalUser; the result arrives in
     * onLoginResult.
     */
    protected void restLogin() {
        startLogin();
    }
}
