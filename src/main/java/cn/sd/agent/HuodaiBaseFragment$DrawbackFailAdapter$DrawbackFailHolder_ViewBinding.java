/*
 * Binds fourteen text views of one DrawbackFailAdapter row to the holder's fields and clears them
 * again on unbind. Every lookup is required, and unbind undoes exactly the set the constructor
 * assigns. A field added to the holder therefore needs a line in both methods.
 */
package cn.sd.agent;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class HuodaiBaseFragment$DrawbackFailAdapter$DrawbackFailHolder_ViewBinding implements Unbinder {
    private HuodaiBaseFragment.DrawbackFailAdapter.DrawbackFailHolder target;

    /**
     * findRequiredViewAsType throws if an id is missing or the view is not a TextView, and the
     * message names the field. A layout change therefore fails here rather than as a later null.
     */
    public HuodaiBaseFragment$DrawbackFailAdapter$DrawbackFailHolder_ViewBinding(HuodaiBaseFragment.DrawbackFailAdapter.DrawbackFailHolder target, View source) {
        this.target = target;

        // All fourteen views come from the same source, so source must be the inflated row layout
        // that declares every one of these ids.
        target.billNoIndex = Utils.findRequiredViewAsType(source, R.id.billNoIndex, "field 'billNoIndex'", TextView.class);
        target.billNo = Utils.findRequiredViewAsType(source, R.id.billNo, "field 'billNo'", TextView.class);
        target.cntrNo = Utils.findRequiredViewAsType(source, R.id.cntrNo, "field 'cntrNo'", TextView.class);
        target.rtnPlaceName = Utils.findRequiredViewAsType(source, R.id.rtnPlaceName, "field 'rtnPlaceName'", TextView.class);
        target.actualRecStation = Utils.findRequiredViewAsType(source, R.id.actualRecStation, "field 'actualRecStation'", TextView.class);
        target.emptyReturnTime = Utils.findRequiredViewAsType(source, R.id.emptyReturnTime, "field 'emptyReturnTime'", TextView.class);
        target.returnSeizureFlag = Utils.findRequiredViewAsType(source, R.id.returnSeizureFlag, "field 'returnSeizureFlag'", TextView.class);
        target.seizureFlag = Utils.findRequiredViewAsType(source, R.id.seizureFlag, "field 'seizureFlag'", TextView.class);
        target.seizureTime = Utils.findRequiredViewAsType(source, R.id.seizureTime, "field 'seizureTime'", TextView.class);
        target.badContFlag = Utils.findRequiredViewAsType(source, R.id.badContFlag, "field 'badContFlag'", TextView.class);
        target.stationConfirmFlag = Utils.findRequiredViewAsType(source, R.id.stationConfirmFlag, "field 'stationConfirmFlag'", TextView.class);
        target.stationConfirmTime = Utils.findRequiredViewAsType(source, R.id.stationConfirmTime, "field 'stationConfirmTime'", TextView.class);
        target.driverConfirmFlag = Utils.findRequiredViewAsType(source, R.id.driverConfirmFlag, "field 'driverConfirmFlag'", TextView.class);
        target.driverConfirmTime = Utils.findRequiredViewAsType(source, R.id.driverConfirmTime, "field 'driverConfirmTime'", TextView.class);
    }

    /**
     * Clears the target reference first and then each view field, so the holder no longer keeps
     * views from a layout that is being discarded.
     */
    @Override
    public void unbind() {
        HuodaiBaseFragment.DrawbackFailAdapter.DrawbackFailHolder target = this.target;
        // Guards against a second unbind; each binding is single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fourteen nulls mirror the constructor's assignments one for one.
        target.billNoIndex = null;
        target.billNo = null;
        target.cntrNo = null;
        target.rtnPlaceName = null;
        target.actualRecStation = null;
        target.emptyReturnTime = null;
        target.returnSeizureFlag = null;
        target.seizureFlag = null;
        target.seizureTime = null;
        target.badContFlag = null;
        target.stationConfirmFlag = null;
        target.stationConfirmTime = null;
        target.driverConfirmFlag = null;
        target.driverConfirmTime = null;
    }
}
