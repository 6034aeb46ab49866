/*
 * Stand-in for EToast2's com.mic.etoast2.Toast (a toast that shows without notification permission):
 * here it hands on to android.widget.Toast. Written for this project, not the library's code.
 */
package com.mic.etoast2;

import android.content.Context;

/**
 * makeText / show / cancel, as android.widget.Toast.
 */
public class Toast {
    private final android.widget.Toast toast;

    private Toast(android.widget.Toast toast) {
        this.toast = toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(android.widget.Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
