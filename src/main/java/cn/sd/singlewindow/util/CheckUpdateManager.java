/*
 * Fetches the update config through ApiClient on SchedulerUtils' schedulers, then onConfig reads
 * versionCode, versionName, description and downloadUrl from the returned JSON. The check is
 * asynchronous, so onConfig must cope with an activity that has started finishing. Results appear
 * only as a dialog or a toast; nothing is stored.
 */
package cn.sd.singlewindow.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.sd.singlewindow.network.ApiClient;
import cn.sd.singlewindow.network.SchedulerUtils;

import com.alibaba.fastjson.JSONObject;
import com.brisatro.logistics.common.widgets.MessageDialog;

/**
 * Compares the installed versionCode with the one in the server's update config and offers the
 * download when the server's is newer.
 */
public class CheckUpdateManager {

    /**
     * showNoUpdate: also tell the user when there is nothing newer or the check failed.
     */
    public static void checkUpdate(Activity activity, int versionCode, boolean showNoUpdate) {
        // A successful response goes to onConfig; a failed request ends in the error lambda.
        ApiClient.getSwmobService().getUpdateConfig()
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(config -> onConfig(activity, config, versionCode, showNoUpdate), e -> {
                    // A failed request looks the same to the user as having no update, and is
                    // shown only when showNoUpdate is set.
                    if (showNoUpdate) {
                        Toast.makeText(activity, "未检测到新版本", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static void onConfig(Activity activity, JSONObject config, int versionCode, boolean showNoUpdate) {
        // The response can arrive after the activity began finishing. In that case neither the
        // dialog nor the toast is shown.
        if (activity.isFinishing()) {
            return;
        }
        // getIntValue gives 0 when versionCode is missing. So with versionCode 5 installed and the
        // key absent, 0 > 5 is false and no update is offered.
        if (config.getIntValue("versionCode") > versionCode) {
            new MessageDialog.AlertDialogBuilder(activity)
                    .setTitle("发现新版本 " + config.getString("versionName"))
                    .setMessage(config.getString("description"))
                    .setPositiveButton("立即更新", (dialog, which) -> {
                        dialog.dismiss();
                        // downloadUrl is handed to whichever app handles ACTION_VIEW for that Uri.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getString("downloadUrl"))));
                    })
                    .setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss())
                    .create().cancelable(true).show();
        } else if (showNoUpdate) {
            Toast.makeText(activity, "未检测到新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
