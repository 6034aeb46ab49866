/*
 * Stand-in for the Android Support Library class android.support.v4.view.NestedScrollingChildHelper (no registry here serves com.android.support):
 * the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built against the support library,
 * so this hands on to its AndroidX successor androidx.core.view.NestedScrollingChildHelper. Written for this project, not the library's code.
 */
package android.support.v4.view;

/**
 * Helper for views that dispatch nested scrolls; the work is the AndroidX helper's.
 */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {

    public NestedScrollingChildHelper(android.view.View view) {
        super(view);
    }
}
