/*
 * Shows short toasts through an external toast library and keeps the last one so it can be
 * cancelled. showToastRes resolves a string resource and passes it to showToast. Errors from
 * showing or cancelling are logged, not thrown.
 */
package com.brisatro.logistics.common.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Holds the last toast shown. It is replaced on each show and is not reset after cancel, so
     * cancelToast may act on a toast that has already gone.
     */
    private static com.mic.etoast2.Toast currentToast;

    public static void cancelToast() {
        if (currentToast != null) {
            try {
                currentToast.cancel();
            } catch (Exception ex) {
                Log.d("toast", "cancel failed reason = " + ex);
            }
        }
    }

    public static void showToastRes(Context context, int res) {
        String text = context.getString(res);
        showToast(context, text);
    }

    public static void showToast(Context context, String text) {
        try {
            currentToast = com.mic.etoast2.Toast.makeText(context, text, Toast.LENGTH_SHORT);
            currentToast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("toast", "show failed reason = " + ex);
        }
    }
}
