/*
 * Stand-in for the Android Support Library class android.support.design.widget.AppBarLayout (no registry here
 * serves com.android.support): the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built
 * against the support library, so this hands on to its successor com.google.android.material.appbar.AppBarLayout.
 * Written for this project, not the library's code.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * App bar; offset listeners with the support signature are handed on to the material ones.
 */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnOffsetChangedListener(final OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(
                (com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                        (appBarLayout, verticalOffset) -> listener.onOffsetChanged(this, verticalOffset));
    }
}
