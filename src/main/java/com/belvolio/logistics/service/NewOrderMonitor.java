/*
 * An Android Service subclass that holds no state and does no work; its onBind throws, so clients
 * cannot bind to it.
 */
package com.belvolio.logistics.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NewOrderMonitor extends Service {
    public NewOrderMonitor() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
