/*
 * Stand-in for the Android Support Library class android.support.v4.view.NestedScrollingParentHelper (no registry here serves com.android.support):
 * the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built against the support library,
 * so this hands on to its AndroidX successor androidx.core.view.NestedScrollingParentHelper. Written for this project, not the library's code.
 */
package android.support.v4.view;

/**
 * Helper for nested scrolling parents; the work is the AndroidX helper's.
 */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {

    public NestedScrollingParentHelper(android.view.ViewGroup viewGroup) {
        super(viewGroup);
    }
}
