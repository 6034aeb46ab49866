/*
 * Connects the station list fragment's fields to the widgets in its inflated layout, and later
 * releases them. The constructor looks up each widget by id in the given view and stores it in the
 * fragment. unbind clears the stored fragment first and then sets each field to null, so it may
 * run only once per binding.
 */
package cn.sd.station;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StationManageFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment whose fields are filled. unbind sets it to null, which is how a
     * repeated unbind is detected.
     */
    private StationManageFragment target;

    public StationManageFragment_ViewBinding(StationManageFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class. The quoted string names the field in that error message.
        target.stationManageCheckContainer = Utils.findRequiredViewAsType(source, R.id.station_manage_check_container, "field 'stationManageCheckContainer'", EditText.class);
        target.stationManageCheckBill = Utils.findRequiredViewAsType(source, R.id.station_manage_check_bill, "field 'stationManageCheckBill'", EditText.class);
        target.checkOrderStatus = Utils.findRequiredViewAsType(source, R.id.check_order_status, "field 'checkOrderStatus'", Spinner.class);
        target.stationCheckCancel = Utils.findRequiredViewAsType(source, R.id.station_check_cancel, "field 'stationCheckCancel'", Button.class);
        target.stationCheckCheck = Utils.findRequiredViewAsType(source, R.id.station_check_check, "field 'stationCheckCheck'", Button.class);
        target.stationCheckReset = Utils.findRequiredViewAsType(source, R.id.station_check_reset, "field 'stationCheckReset'", Button.class);
        target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
        target.mLister = Utils.findRequiredViewAsType(source, R.id.lister, "field 'mLister'", ListView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", MaterialHeader.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
        target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.floating_bar, "field 'mFloatingBtn'", FloatingActionButton.class);
        // This lookup does not check the view's class, because the fragment's field is declared as
        // a plain View.
        target.mFloatingWindow = Utils.findRequiredView(source, R.id.floating_window, "field 'mFloatingWindow'");
    }

    @Override
    public void unbind() {
        StationManageFragment target = this.target;
        // A repeated call finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the fragment's references to its layout's views.
        target.stationManageCheckContainer = null;
        target.stationManageCheckBill = null;
        target.checkOrderStatus = null;
        target.stationCheckCancel = null;
        target.stationCheckCheck = null;
        target.stationCheckReset = null;
        target.mRefresher = null;
        target.mLister = null;
        target.mHeader = null;
        target.mEmpty = null;
        target.mFloatingBtn = null;
        target.mFloatingWindow = null;
    }
}
