/*
 * Stand-in for the Android Support Library class android.support.v4.widget.NestedScrollView (no registry here serves com.android.support):
 * the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built against the support library,
 * so this hands on to its AndroidX successor androidx.core.widget.NestedScrollView. Written for this project, not the library's code.
 */
package android.support.v4.widget;

/**
 * Scroll view with nested scrolling; the AndroidX one under the support name.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(android.content.Context context) {
        super(context);
    }

    public NestedScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
