package cn.sd.station;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of the station forms: status is the checked state, disable locks it.
 */
public class Switcher extends SwitchCompat {

    public Switcher(Context context) {
        super(context);
    }

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getStatus() {
        return isChecked();
    }

    public void setStatus(boolean status) {
        setChecked(status);
    }

    public void setDisable(boolean disable) {
        setEnabled(!disable);
    }
}
