package cn.sd.singlewindow.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import miniapp.launcher.MiniAppLauncher;

/**
 * Opens mini-programs through the mini-program host, and small helpers their screens share.
 */
public class UniMPUtils {

    public static void openUniMP2(Activity activity, String appId) {
        MiniAppLauncher.open(activity, appId);
    }

    public static void openUniMPWithPath(Activity activity, String appId, String path) {
        MiniAppLauncher.open(activity, appId, path);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The response's failReason, or a general text when it has none.
     */
    public static String getFailReason(JSONObject response) {
        String reason = response == null ? null : response.getString("failReason");
        return TextUtils.isEmpty(reason) ? "请求出错" : reason;
    }

    /**
     * A number without trailing zeros, e.g. 12.500 gives 12.5; null gives "".
     */
    public static String normalizeNumber(Object value) {
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return "";
        }
        return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
    }
}
