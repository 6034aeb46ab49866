/*
 * ListView that acts as a nested scrolling child, offering each vertical drag to an enclosing
 * nested scrolling parent before the list scrolls. The overridden NestedScrollingChild methods
 * forward to one helper created in every constructor. onTouchEvent drives them: on each move it
 * starts a nested scroll, dispatches pre-scroll and scroll, and stops again. The offsets the
 * parent reports are folded into the event, so ListView's own handling sees coordinates that stay
 * consistent while the list moves on screen.
 */
package cn.sd.singlewindow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedListView extends ListView implements NestedScrollingChild {

    private final int[] offsetInWindow = new int[2];

    private final int[] consumedScroll = new int[2];

    /**
     * Total shift the parent's movement has caused during the current gesture, added to every
     * later event of it and reset on ACTION_DOWN.
     */
    private int nestedYOffset;

    /**
     * Last finger y, corrected by the window offset so the next delta ignores movement of the list
     * itself.
     */
    private int lastMotionY;

    private NestedScrollingChildHelper nestedHelper;


    public NestedListView(Context context) {
        super(context);
        initNestedScrolling();
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrolling();
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initNestedScrolling();
    }

    private void initNestedScrolling() {
        nestedHelper = new NestedScrollingChildHelper(this);
        // Enabled at construction, so drags are offered to a parent without any setup by the
        // caller.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    // Passes vertical drags to the nested scrolling parent before the list handles them.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        int eventY = (int) event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }
        event.offsetLocation(0, nestedYOffset);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = eventY;
                nestedYOffset = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. The parent may consume part of it in
                // pre-scroll; e.g. deltaY 20 with 8 consumed leaves 12 for the list.
                int deltaY = lastMotionY - eventY;
                int oldY = getScrollY();
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                if (dispatchNestedPreScroll(0, deltaY, consumedScroll, offsetInWindow)) {
                    deltaY -= consumedScroll[1];
                    event.offsetLocation(0, offsetInWindow[1]);
                    nestedYOffset += offsetInWindow[1];
                }
                lastMotionY = eventY - offsetInWindow[1];
                // Only a downward drag is reported afterwards: the list's share is limited by a
                // scroll y of 0, so with oldY 0 and deltaY -12 the whole -12 goes to the parent as
                // unconsumed.
                if (deltaY < 0) {
                    int scrollY = Math.max(0, oldY + deltaY);
                    int deltaYConsumed = scrollY - oldY;
                    int deltaYUnconsumed = deltaY - deltaYConsumed;
                    if (dispatchNestedScroll(0, deltaYConsumed, 0, deltaYUnconsumed, offsetInWindow)) {
                        event.offsetLocation(0, offsetInWindow[1]);
                        nestedYOffset += offsetInWindow[1];
                        lastMotionY -= offsetInWindow[1];
                    }
                }
                // Each move event is its own start/stop nested scroll pair.
                stopNestedScroll();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

}
