/*
 * Stand-in for AigeStudio WheelPicker 1.x (com.aigestudio.wheelpicker.WheelPicker): a View that shows a
 * window of items around the selected one and picks by drag or tap. Written for this project, not the
 * library's code.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker. The selected item sits in the middle row, between the indicator lines. Dragging moves
 * the selection by whole rows; tapping a row above or below selects it. The listener hears each new
 * selection made by the user, not the ones set in code.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint();
    private final int touchSlop;
    private List data = new ArrayList();
    private int selectedItemPosition;
    private int visibleItemCount = 7;
    private int itemTextSize;
    private boolean hasIndicator;
    private int indicatorColor = 0xFFEE3333;
    private int indicatorSize;
    private OnItemSelectedListener onItemSelectedListener;
    private float downY;
    private int downPosition;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * Only View reads attrs here, so the wheel_* XML attributes go unread in this stub, unlike the
     * library's picker, which takes text size, visible count, indicator and colours from them;
     * here those values come only from the setters.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());
        indicatorSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (selectedItemPosition > this.data.size() - 1) {
            selectedItemPosition = Math.max(0, this.data.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selectedItemPosition = Math.max(0, position);
        if (!data.isEmpty() && selectedItemPosition > data.size() - 1) {
            selectedItemPosition = data.size() - 1;
        }
        invalidate();
    }

    /**
     * An even count is raised by one so the selected row has the same number of rows above and below.
     */
    public void setVisibleItemCount(int count) {
        visibleItemCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
        invalidate();
    }

    public void setItemTextSize(int size) {
        itemTextSize = size;
        requestLayout();
        invalidate();
    }

    public void setIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorSize(int size) {
        indicatorSize = size;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private int itemHeight() {
        return Math.max(1, itemTextSize * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(itemTextSize);
        int maxWidth = 0;
        for (Object item : data) {
            maxWidth = Math.max(maxWidth, (int) textPaint.measureText(String.valueOf(item)));
        }
        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        textPaint.setTextSize(itemTextSize);
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        int half = visibleItemCount / 2;
        for (int offset = -half; offset <= half; offset++) {
            int position = selectedItemPosition + offset;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            // 选中项为深色, 离中间越远越淡
            int alpha = offset == 0 ? 0xFF : Math.max(0x40, 0xC0 - Math.abs(offset) * 0x30);
            textPaint.setColor(offset == 0 ? 0xFF333333 : 0x888888 | (alpha << 24));
            canvas.drawText(String.valueOf(data.get(position)), centerX,
                    centerY + offset * itemHeight + baseline, textPaint);
        }
        if (hasIndicator) {
            indicatorPaint.setColor(indicatorColor);
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawRect(getPaddingLeft(), top - indicatorSize, getWidth() - getPaddingRight(), top, indicatorPaint);
            canvas.drawRect(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom + indicatorSize, indicatorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedItemPosition;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // 手指上移, 后面的项移到中间
                    moveTo(downPosition + Math.round((downY - event.getY()) / itemHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
                    moveTo(selectedItemPosition + Math.round((event.getY() - centerY) / itemHeight()));
                    performClick();
                }
                // fall through: the selection reached so far is reported
            case MotionEvent.ACTION_CANCEL:
                if (selectedItemPosition != downPosition && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, data.get(selectedItemPosition), selectedItemPosition);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(int position) {
        int clamped = Math.max(0, Math.min(data.size() - 1, position));
        if (clamped != selectedItemPosition) {
            selectedItemPosition = clamped;
            invalidate();
        }
    }
}
