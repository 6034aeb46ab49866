/*
 * Sets a view's margins at runtime.
 */
package com.brisatro.logistics.common.util;

import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

    /**
     * 动态设置view的外边距
     */
    public static void setMargins2(View view, int leftMargin, int topMargin,
                                   int rightMargin, int bottomMargin) {
        // Margins are in pixels. Views whose layout params lack margins are silently left alone.
        // requestLayout makes the new margins apply on the next layout pass.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();
            p.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            view.requestLayout();
        }
    }
}
