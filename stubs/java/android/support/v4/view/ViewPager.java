/*
 * Stand-in for the Android Support Library class android.support.v4.view.ViewPager (no registry here serves com.android.support):
 * the served SmartRefreshLayout 2.x jars (io.github.scwang90 2.0.5) are built against the support library,
 * so this hands on to its AndroidX successor androidx.viewpager.widget.ViewPager. Written for this project, not the library's code.
 */
package android.support.v4.view;

/**
 * Page swiper; the AndroidX one under the support name.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(android.content.Context context) {
        super(context);
    }

    public ViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
