/*
 * Stand-in for the Android Support Library class android.support.v7.widget.RecyclerView (no registry here serves com.android.support):
 * the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built against the support library,
 * so this hands on to its AndroidX successor androidx.recyclerview.widget.RecyclerView. Written for this project, not the library's code.
 */
package android.support.v7.widget;

/**
 * List view; the AndroidX one under the support name.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(android.content.Context context) {
        super(context);
    }

    public RecyclerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
