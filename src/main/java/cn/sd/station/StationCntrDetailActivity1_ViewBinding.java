/*
 * ButterKnife binding for StationCntrDetailActivity1: the constructor looks up the required frame
 * view and assigns it to the activity, and unbind clears that field.
 */
package cn.sd.station;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StationCntrDetailActivity1_ViewBinding implements Unbinder {
    private StationCntrDetailActivity1 target;

    public StationCntrDetailActivity1_ViewBinding(StationCntrDetailActivity1 target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        StationCntrDetailActivity1 target = this.target;
        // A second unbind throws, because the first unbind nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
    }
}
