/*
 * ButterKnife binding for StationCntrDetailActivity: the constructor finds each annotated view
 * under the source view, assigns it to the activity's field and wires the modify view's clicks to
 * the activity's onClick. unbind reverses this by clearing every field and the click listener, and
 * it may run only once per binding.
 */
package cn.sd.station;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StationCntrDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards marks the binding as cleared.
     */
    private StationCntrDetailActivity target;

    /**
     * Kept apart from target.modifyBtn so unbind can still detach the listener after that field is
     * nulled.
     */
    private View modifyView;

    public StationCntrDetailActivity_ViewBinding(final StationCntrDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException when the id is absent or the view is
        // not of the given class, so the layout must supply these twenty views with matching
        // types, for example BAD_FLAG as a Switcher.
        target.CNTRNO = Utils.findRequiredViewAsType(source, R.id.CNTR_NO, "field 'CNTRNO'", EditText.class);
        target.BILLNO = Utils.findRequiredViewAsType(source, R.id.BILL_NO, "field 'BILLNO'", EditText.class);
        target.FLOWSTATUS = Utils.findRequiredViewAsType(source, R.id.FLOW_STATUS, "field 'FLOWSTATUS'", EditText.class);
        target.CNTRTYPECODE = Utils.findRequiredViewAsType(source, R.id.CNTR_TYPE_CODE, "field 'CNTRTYPECODE'", EditText.class);
        target.LCLFLAG = Utils.findRequiredViewAsType(source, R.id.LCL_FLAG, "field 'LCLFLAG'", EditText.class);
        target.VESSELENAME = Utils.findRequiredViewAsType(source, R.id.VESSEL_E_NAME, "field 'VESSELENAME'", EditText.class);
        target.CARRAGENTNAME = Utils.findRequiredViewAsType(source, R.id.CARR_AGENT_NAME, "field 'CARRAGENTNAME'", EditText.class);
        target.ENTECNAME = Utils.findRequiredViewAsType(source, R.id.ENTE_C_NAME, "field 'ENTECNAME'", EditText.class);
        target.DEPOSITNAME = Utils.findRequiredViewAsType(source, R.id.DEPOSIT_NAME, "field 'DEPOSITNAME'", EditText.class);
        target.DELIVPLACENAME = Utils.findRequiredViewAsType(source, R.id.DELIV_PLACE_NAME, "field 'DELIVPLACENAME'", EditText.class);
        target.RTNPLACENAME = Utils.findRequiredViewAsType(source, R.id.RTN_PLACE_NAME, "field 'RTNPLACENAME'", EditText.class);
        target.HOLDENTENAME = Utils.findRequiredViewAsType(source, R.id.HOLD_ENTE_NAME, "field 'HOLDENTENAME'", EditText.class);
        target.BADFLAG = Utils.findRequiredViewAsType(source, R.id.BAD_FLAG, "field 'BADFLAG'", Switcher.class);
        target.BADCONTAINERREMARK = Utils.findRequiredViewAsType(source, R.id.BAD_CONTAINER_REMARK, "field 'BADCONTAINERREMARK'", EditText.class);
        target.SETTLEFLAG = Utils.findRequiredViewAsType(source, R.id.SETTLE_FLAG, "field 'SETTLEFLAG'", Switcher.class);
        target.SETTLEFLAGREMARK = Utils.findRequiredViewAsType(source, R.id.SETTLE_FLAG_REMARK, "field 'SETTLEFLAGREMARK'", EditText.class);
        target.ALLOWRTNDEPOSITFLAG = Utils.findRequiredViewAsType(source, R.id.ALLOW_RTN_DEPOSIT_FLAG, "field 'ALLOWRTNDEPOSITFLAG'", Switcher.class);
        target.ALLOWRTNDEPOSITREMARK = Utils.findRequiredViewAsType(source, R.id.ALLOW_RTN_DEPOSIT_REMARK, "field 'ALLOWRTNDEPOSITREMARK'", EditText.class);
        target.STATIONCONTACTPERSON = Utils.findRequiredViewAsType(source, R.id.STATION_CONTACT_PERSON, "field 'STATIONCONTACTPERSON'", EditText.class);
        target.STATIONCONTACTINFO = Utils.findRequiredViewAsType(source, R.id.STATION_CONTACT_INFO, "field 'STATIONCONTACTINFO'", EditText.class);
        // The modify view is first found without a type because it serves both the modifyBtn field
        // and the click binding; the description text names both for the error message.
        view = Utils.findRequiredView(source, R.id.modify, "field 'modifyBtn' and method 'onClick'");
        target.modifyBtn = Utils.castView(view, R.id.modify, "field 'modifyBtn'", TextView.class);
        modifyView = view;
        // DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a fast double tap normally reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        StationCntrDetailActivity target = this.target;
        // A second unbind throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its references to the views.
        target.CNTRNO = null;
        target.BILLNO = null;
        target.FLOWSTATUS = null;
        target.CNTRTYPECODE = null;
        target.LCLFLAG = null;
        target.VESSELENAME = null;
        target.CARRAGENTNAME = null;
        target.ENTECNAME = null;
        target.DEPOSITNAME = null;
        target.DELIVPLACENAME = null;
        target.RTNPLACENAME = null;
        target.HOLDENTENAME = null;
        target.BADFLAG = null;
        target.BADCONTAINERREMARK = null;
        target.SETTLEFLAG = null;
        target.SETTLEFLAGREMARK = null;
        target.ALLOWRTNDEPOSITFLAG = null;
        target.ALLOWRTNDEPOSITREMARK = null;
        target.STATIONCONTACTPERSON = null;
        target.STATIONCONTACTINFO = null;
        target.modifyBtn = null;

        // Removing the listener breaks the link from the view back to this binding and, through
        // it, to the activity.
        modifyView.setOnClickListener(null);
        modifyView = null;
    }
}
