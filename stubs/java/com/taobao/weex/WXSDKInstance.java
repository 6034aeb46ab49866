/*
 * Stand-in for weex com.taobao.weex.WXSDKInstance: the page instance a module runs in (its Context).
 * Written for this project, not the library's code.
 */
package com.taobao.weex;

import android.content.Context;

/**
 * A script page's instance; modules reach the Android Context through it.
 */
public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
