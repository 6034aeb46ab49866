/*
 * Stand-in for the Android Support Library class android.support.v4.view.ViewCompat (no registry here serves com.android.support):
 * the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built against the support library,
 * so this hands on to its AndroidX successor androidx.core.view.ViewCompat. Written for this project, not the library's code.
 */
package android.support.v4.view;

/**
 * View helpers; the static methods (isNestedScrollingEnabled ...) are the AndroidX ones.
 */
public class ViewCompat extends androidx.core.view.ViewCompat {

    protected ViewCompat() {
    }
}
