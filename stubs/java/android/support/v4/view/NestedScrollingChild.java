/*
 * Stand-in for the Android Support Library class android.support.v4.view.NestedScrollingChild (no registry here serves com.android.support):
 * the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built against the support library,
 * so this hands on to its AndroidX successor androidx.core.view.NestedScrollingChild. Written for this project, not the library's code.
 */
package android.support.v4.view;

/**
 * Nested scrolling child; the same methods as the AndroidX interface.
 */
public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
