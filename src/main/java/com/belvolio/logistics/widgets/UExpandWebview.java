/*
 * A WebView whose constructors all build it on the application context rather than on the caller's
 * context, such as an Activity.
 */
package com.belvolio.logistics.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class UExpandWebview extends WebView {

    public UExpandWebview(Context context) {
        super(context.getApplicationContext());
    }

    public UExpandWebview(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }

    public UExpandWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
    }
}
