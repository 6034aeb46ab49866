/*
 * Connects a list row's view holder to the widgets in its row layout, and later releases them. The
 * constructor looks up each widget by id in the given row view and stores it in the matching
 * holder field. unbind clears the stored holder first and then sets every field to null, so it may
 * run only once per binding.
 */
package cn.sd.station;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StationManageFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder whose fields are filled. unbind sets it to null, which is how a second
     * unbind is detected.
     */
    private StationManageFragment.Adapter.ViewHolder target;

    public StationManageFragment$Adapter$ViewHolder_ViewBinding(StationManageFragment.Adapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class. The quoted string names the field in that error.
        target.containerNo = Utils.findRequiredViewAsType(source, R.id.container_no, "field 'containerNo'", TextView.class);
        target.billNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'billNo'", TextView.class);
        target.containerSize = Utils.findRequiredViewAsType(source, R.id.container_size, "field 'containerSize'", TextView.class);
        target.containerStatus = Utils.findRequiredViewAsType(source, R.id.container_status, "field 'containerStatus'", TextView.class);
        target.stationCode = Utils.findRequiredViewAsType(source, R.id.station_code, "field 'stationCode'", TextView.class);
        target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
        target.feeClear = Utils.findRequiredViewAsType(source, R.id.fee_clear, "field 'feeClear'", TextView.class);
        target.drawbackAllow = Utils.findRequiredViewAsType(source, R.id.drawback_allow, "field 'drawbackAllow'", TextView.class);
        target.teamCard = Utils.findRequiredViewAsType(source, R.id.team_card, "field 'teamCard'", TextView.class);
        // This id comes from the io.dcloud.base resource class, not the app's own R, matching the
        // annotation on the holder's delete field.
        target.delete = Utils.findRequiredViewAsType(source, io.dcloud.base.R.id.delete, "field 'delete'", TextView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
        target.modify = Utils.findRequiredViewAsType(source, R.id.modify, "field 'modify'", TextView.class);
        target.operationLayout = Utils.findRequiredViewAsType(source, R.id.operation_layout, "field 'operationLayout'", LinearLayout.class);
        target.realStationCode = Utils.findRequiredViewAsType(source, R.id.real_station_code, "field 'realStationCode'", TextView.class);
        target.realStationName = Utils.findRequiredViewAsType(source, R.id.real_station_name, "field 'realStationName'", TextView.class);
    }

    @Override
    public void unbind() {
        StationManageFragment.Adapter.ViewHolder target = this.target;
        // A second call finds target null and throws IllegalStateException instead of quietly
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the holder's references to the row's views.
        target.containerNo = null;
        target.billNo = null;
        target.containerSize = null;
        target.containerStatus = null;
        target.stationCode = null;
        target.stationName = null;
        target.feeClear = null;
        target.drawbackAllow = null;
        target.teamCard = null;
        target.delete = null;
        target.detail = null;
        target.modify = null;
        target.operationLayout = null;
        target.realStationCode = null;
        target.realStationName = null;
    }
}
