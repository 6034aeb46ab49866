/*
 * Listens for broadcasts and, for UniAppModule's server action, logs only whether a cookie extra
 * was present, never the cookie itself.
 */
package com.example.uniappmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ClientBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (UniAppModule.ACTION_BROADCAST_SERVER.equals(intent.getAction())) {
            String cookie = intent.getStringExtra("cookie");
            Log.e("client receiver", "cookie received: " + (cookie != null));
        }
    }
}
