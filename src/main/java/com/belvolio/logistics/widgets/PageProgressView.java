/*
 * An image view that draws its drawable only across a left part of its width, and animates that
 * part toward a target percentage. setProgress sets the target and a step size, then starts a
 * chain of handler messages. Each message moves the current value one step closer, resizes the
 * shared bounds rect and redraws. onLayout and onDraw read the same rect, so a relayout keeps the
 * drawn width in line with the current percentage.
 */
package com.belvolio.logistics.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PageProgressView extends AppCompatImageView {

    /**
     * Area that onDraw gives the drawable: the full height and a width that is currentProgress
     * percent of the view width.
     */
    private Rect progressBounds;
    private int currentProgress;
    private int progressStep;
    private int targetProgress;
    private Handler progressHandler;

    public PageProgressView(Context context) {
        super(context);
        init(context);
    }

    public PageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        progressBounds = new Rect(0, 0, 0, 0);
        currentProgress = 0;
        targetProgress = 0;
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // One message is one animation step; e.g. setProgress(50) from 0 uses a step of 5,
                // so ten messages reach 50.
                if (msg.what == 42) {
                    currentProgress = Math.min(targetProgress, currentProgress + progressStep);
                    progressBounds.right = getWidth() * currentProgress / 100;
                    invalidate();
                    if (currentProgress < targetProgress) {
                        // With no delay the next step is queued right away, so the steps run back
                        // to back on the handler's looper.
                        sendMessageDelayed(progressHandler.obtainMessage(42), 0);
                    }
                }
            }
        };
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The drawable is stretched into the progress bounds rather than drawn by the superclass,
        // so the image fills only the revealed width.
        Drawable drawable = getDrawable();
        drawable.setBounds(progressBounds);
        drawable.draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        progressBounds.left = 0;
        progressBounds.right = (right - left) * currentProgress / 100;
        progressBounds.top = 0;
        progressBounds.bottom = bottom - top;
    }

    public void setProgress(int progress) {
        // Any unfinished animation is dropped, and the new animation starts from the previous
        // target instead of from the part already drawn.
        currentProgress = targetProgress;
        targetProgress = progress;
        // At least one unit per step, otherwise a small increase never reaches the target
        progressStep = Math.max(1, (progress - currentProgress) / 10);
        // Clears pending steps so only one chain of messages runs at a time.
        progressHandler.removeMessages(42);
        progressHandler.sendEmptyMessage(42);
    }
}
