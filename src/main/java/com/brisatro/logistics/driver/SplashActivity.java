/*
 * Splash screen that waits 1.5 seconds and then tries an automatic login with the account and
 * password stored encrypted in preferences. Without both values stored, it goes straight to the
 * team login screen. Otherwise the decrypted values go into GlobalUser and the login starts while
 * a timeout runs. Success opens the main screen. Failure, or no result at all, ends on the login
 * screen after a failure toast.
 */
package com.brisatro.logistics.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.CryptoUtils;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;
import com.belvolio.logistics.account.TeamLoginActivity;
import com.belvolio.logistics.main.MainActivity;

public class SplashActivity extends BaseActivity {

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.dr_layout_activity_splash);
        mHandler.postDelayed(loginRunnable, 1500);
    }

    @Override
    protected void freeMe() {
        // Both runnables are removed so that neither starts an activity or shows a toast after
        // this activity has been torn down.
        mHandler.removeCallbacks(loginRunnable);
        mHandler.removeCallbacks(timeoutRunnable);
        ToastUtil.cancelToast();
    }

    private Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            String user = PrefsHelper.getInstance().getString("key_prefer_account_global", "");
            String pwd = PrefsHelper.getInstance().getString("key_prefer_password_global", "");
            // Either value missing means there is nothing to log in with, so the login screen
            // opens.
            if(TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
                startActivity(new Intent(SplashActivity.this, TeamLoginActivity.class));
                finish();
            } else {
                createDialog(false);
                GlobalUser.getInstance().setUserId(CryptoUtils.decryptWithStoredKey(user, CryptoUtils.keyFilePath(SplashActivity.this)));
                GlobalUser.getInstance().setPassword(CryptoUtils.decryptWithStoredKey(pwd, CryptoUtils.keyFilePath(SplashActivity.this)));
                // If no result arrives within 5 seconds, timeoutRunnable abandons auto-login.
                mHandler.postDelayed(timeoutRunnable, 5 * 1000);
                SplashActivity.super.restLogin();
            }
        }
    };

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
            ToastUtil.showToastRes(SplashActivity.this, R.string.login_fail);
            startActivity(new Intent(SplashActivity.this, TeamLoginActivity.class));
            finish();
        }
    };

    @Override
    public void onLoginResult(boolean isSuccess) {
        // Cancelling first stops a pending timeout from overriding this result.
        mHandler.removeCallbacks(timeoutRunnable);
        if(isSuccess) {
            dismissDialog();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // A failed login does not redirect at once. It re-arms the timeout, so the user
            // reaches the login screen with the failure toast 3 seconds later.
            mHandler.postDelayed(timeoutRunnable, 3000);
        }
    }

    @Override
    public void onBackPressed() {
        //禁止后退
    }

    @Override
    public void onClick(View v) {

    }
}
