/*
 * ViewPager whose swiping can be switched off with setBatchMode, while pages can still be changed
 * from code.
 */
package cn.sd.singlewindow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    // While true, paging by touch is disabled.
    private boolean batchMode = false;
    public MyViewPager(Context context) {
        super(context);
    }
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false in batch mode keeps the pager from taking touches away from its children
        // and from scrolling itself.
        return !batchMode && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !batchMode && super.onTouchEvent(event);
    }
    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }
}
