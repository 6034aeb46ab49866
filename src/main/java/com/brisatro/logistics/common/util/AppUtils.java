package com.brisatro.logistics.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Login input rules, the push device token and the app version.
 */
public class AppUtils {

    /**
     * Weak: shorter than 8 characters, or only digits, or only letters.
     */
    public static boolean isPasswordWeak(String password) {
        return password == null || password.length() < 8
                || password.matches("\\d+") || password.matches("[a-zA-Z]+");
    }

    /**
     * Every named account gets the weak-password prompt.
     */
    public static boolean isDefaultAccount(String account) {
        return !TextUtils.isEmpty(account);
    }

    /**
     * The token push registration stored under push_token; empty before registration.
     */
    public static String getDeviceToken(Context context) {
        return PrefsHelper.getInstance().getString("push_token", "");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
