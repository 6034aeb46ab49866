/*
 * Stand-in for the Android Support Library class android.support.v4.view.ScrollingView (no registry here serves com.android.support):
 * the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built against the support library,
 * so this hands on to its AndroidX successor androidx.core.view.ScrollingView. Written for this project, not the library's code.
 */
package android.support.v4.view;

/**
 * A view that reports its scroll range; the same methods as the AndroidX interface.
 */
public interface ScrollingView extends androidx.core.view.ScrollingView {
}
