/*
 * Stand-in for DCloud io.dcloud.common.adapter.util.DeviceInfo. Written for this project, not the library's code.
 */
package io.dcloud.common.adapter.util;

import android.content.Context;

/**
 * Device measures.
 */
public class DeviceInfo {

    /**
     * Height of the status bar in pixels, from the system's status_bar_height dimen; 0 when there is none.
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
