/*
 * Switch drawn as a horizontal progress bar with a round knob on top; turning it off drains the
 * bar to empty and turning it on refills it. setState snaps the knob to its end position and then
 * steps the progress by one each millisecond through an RxJava interval. The tick handlers stop
 * the interval and commit the new state once the bar reaches its end.
 */
package cn.sd.singlewindow.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.sd.singlewindow.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ToggleWidget extends RelativeLayout {
    /**
     * Changes only when a run finishes, so isOn and the early return in setState still see the
     * previous state while the bar is moving.
     */
    boolean state = true;
    private int progress = 100;
    ProgressBar progressBar;
    ImageView knob;

    private Disposable subscription;

    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Uses the system display density and rounds to nearest; at density 1.5, 20dp gives 30px.
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    public ToggleWidget(Context context) {
        super(context);
    }

    /**
     * Only this constructor builds the child views: a 40x20dp bar and a 1dp anchor view, both
     * centered, and a 20dp knob placed just right of the anchor.
     */
    public ToggleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar));
        progressBar.setMax(100);
        progressBar.setProgress(100);
        LayoutParams progressBarParams = new LayoutParams(dpToPx(40), dpToPx(20));
        progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressBarParams);
        addView(progressBar);

        View center = new View(context);
        center.setId(R.id.center);
        LayoutParams centerParams = new LayoutParams(dpToPx(1), dpToPx(1));
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        center.setLayoutParams(centerParams);
        addView(center);

        knob = new ImageView(context);
        LayoutParams knobParams = new LayoutParams(dpToPx(20), dpToPx(20));
        knobParams.addRule(RelativeLayout.RIGHT_OF, center.getId());
        knobParams.addRule(RelativeLayout.CENTER_VERTICAL);
        knob.setLayoutParams(knobParams);
        knob.setBackgroundResource(R.drawable.toggle_circle);
        addView(knob);
    }

    public ToggleWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isOn() {
        return state;
    }

    public void setState(boolean state) {
        if (this.state == state) return;
        // A running interval is dropped first, so reversing midway continues from the current
        // progress rather than from 0 or 100.
        if (subscription != null) subscription.dispose();
        if (!state) {
            // Duration 0 makes the knob jump 20dp left, to the left of the anchor, at once; only
            // the bar's fill changes gradually.
            ObjectAnimator hide = ObjectAnimator.ofFloat(knob, "translationX", dpToPx(20) * -1);
            Log.i(ToggleWidget.class.getName(), String.valueOf(knob.getLeft()));
            hide.setDuration(0);
            hide.setInterpolator(new LinearInterpolator());
            hide.start();

            subscription = Observable.interval(0, 1, TimeUnit.MILLISECONDS).subscribe(this::decrementProgress);
        } else {
            ObjectAnimator show = ObjectAnimator.ofFloat(knob, "translationX", dpToPx(0));
            Log.i(ToggleWidget.class.getName(), String.valueOf(knob.getLeft()));
            show.setDuration(0);
            show.setInterpolator(new LinearInterpolator());
            show.start();

            subscription = Observable.interval(0, 1, TimeUnit.MILLISECONDS).subscribe(this::incrementProgress);
        }
    }

    private void incrementProgress(Long x) throws Exception {
        // From 0, a hundred ticks refill the bar, and the tick after that disposes the interval
        // and sets state.
        if (progress == 100) {
            subscription.dispose();
            state = true;
        } else {
            progressBar.setProgress(++progress);
        }
    }

    private void decrementProgress(Long x) throws Exception {
        if (progress == 0) {
            subscription.dispose();
            state = false;
        } else {
            progressBar.setProgress(--progress);
        }
    }
}
