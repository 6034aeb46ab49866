/*
 * Stand-in for the popup base class base.popup.BasePopup (no registry serves it; its members are named as
 * the project's code calls them): a PopupWindow whose content comes from createView(), shown at a gravity
 * over the activity with enter and exit animations. Written for this project, not the library's code.
 */
package base.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Full-width popup. Subclasses build the content in createView() (findViewById(layout) inflates a
 * layout) and may give enter / exit animations; showPopup() shows it over the activity's window.
 */
public abstract class BasePopup extends PopupWindow {
    private final Context context;
    private int popupGravity = Gravity.CENTER;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        setContentView(createView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // focusable so an EditText in the popup gets the keyboard; the background lets outside taps close it
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract View createView();

    protected Animation createEnterAnimation() {
        return null;
    }

    protected Animation createExitAnimation() {
        return null;
    }

    /**
     * A fade from alpha to alpha over duration milliseconds.
     */
    protected Animation createAnimation(float from, float to, int duration) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Inflates the layout with the given id, for createView().
     */
    public View findViewById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void setPopupGravity(int gravity) {
        this.popupGravity = gravity;
    }

    public void showPopup() {
        View anchor = ((Activity) context).getWindow().getDecorView();
        showAtLocation(anchor, popupGravity, 0, 0);
        Animation enter = createEnterAnimation();
        if (enter != null) {
            getContentView().startAnimation(enter);
        }
    }

    /**
     * Plays the exit animation, then closes the window.
     */
    @Override
    public void dismiss() {
        Animation exit = createExitAnimation();
        if (exit == null || !isShowing()) {
            super.dismiss();
            return;
        }
        getContentView().startAnimation(exit);
        new Handler(Looper.getMainLooper()).postDelayed(super::dismiss, exit.getDuration());
    }
}
