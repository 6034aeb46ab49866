/*
 * Stand-in for the Android Support Library class android.support.design.widget.CoordinatorLayout (no registry here serves com.android.support):
 * the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built against the support library,
 * so this hands on to its AndroidX successor androidx.coordinatorlayout.widget.CoordinatorLayout. Written for this project, not the library's code.
 */
package android.support.design.widget;

/**
 * Coordinator layout; the AndroidX one under the support name.
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {

    public CoordinatorLayout(android.content.Context context) {
        super(context);
    }

    public CoordinatorLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
