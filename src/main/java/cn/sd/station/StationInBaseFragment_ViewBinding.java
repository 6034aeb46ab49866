/*
 * Wires a StationInBaseFragment to its inflated layout in Butter Knife's generated style. The
 * constructor looks up every required view by id and stores it in the matching fragment field. It
 * also attaches debouncing click listeners, and all of them forward to the fragment's single
 * onclick method. Views that carry a listener are also kept in this object's own fields, so unbind
 * can later null the fragment's view fields and detach those listeners. The constructor needs the
 * layout to exist already, and unbind may run only once.
 */
package cn.sd.station;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StationInBaseFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private StationInBaseFragment target;

  /**
   * Each View field below holds a view that got a click listener and is kept only so unbind can
   * remove it. testView is the only one with no matching fragment field.
   */
  private View modifyView;

  private View returnTimeView;

  private View feeInfoView;

  private View searchView;

  private View billNoSearchChachaView;

  private View containerNoSearchChachaView;

  private View testView;

  /**
   * Each findRequired call throws if the id is missing from source or the view is not of the
   * requested class. The quoted string names the field or method in that error message. Every
   * anonymous listener captures target, which is why it is declared final.
   */
  public StationInBaseFragment_ViewBinding(final StationInBaseFragment target, View source) {
    this.target = target;

    // Reused scratch variable for views that need both a typed field and a click listener.
    View view;
    // The plain EditText lookups go straight into fragment fields and get no listener.
    target.containerNoSearch = Utils.findRequiredViewAsType(source, R.id.container_no_search, "field 'containerNoSearch'", EditText.class);
    target.CNTRNO = Utils.findRequiredViewAsType(source, R.id.CNTR_NO, "field 'CNTRNO'", EditText.class);
    target.BILLNO = Utils.findRequiredViewAsType(source, R.id.BILL_NO, "field 'BILLNO'", EditText.class);
    target.FLOWSTATUS = Utils.findRequiredViewAsType(source, R.id.FLOW_STATUS, "field 'FLOWSTATUS'", EditText.class);
    target.CNTRTYPECODE = Utils.findRequiredViewAsType(source, R.id.CNTR_TYPE_CODE, "field 'CNTRTYPECODE'", EditText.class);
    target.VESSELENAME = Utils.findRequiredViewAsType(source, R.id.VESSEL_E_NAME, "field 'VESSELENAME'", EditText.class);
    target.CARRAGENTNAME = Utils.findRequiredViewAsType(source, R.id.CARR_AGENT_NAME, "field 'CARRAGENTNAME'", EditText.class);
    target.ENTECNAME = Utils.findRequiredViewAsType(source, R.id.ENTE_C_NAME, "field 'ENTECNAME'", EditText.class);
    target.DEPOSITNAME = Utils.findRequiredViewAsType(source, R.id.DEPOSIT_NAME, "field 'DEPOSITNAME'", EditText.class);
    target.DELIVPLACENAME = Utils.findRequiredViewAsType(source, R.id.DELIV_PLACE_NAME, "field 'DELIVPLACENAME'", EditText.class);
    target.RTNPLACENAME = Utils.findRequiredViewAsType(source, R.id.RTN_PLACE_NAME, "field 'RTNPLACENAME'", EditText.class);
    target.HOLDENTENAME = Utils.findRequiredViewAsType(source, R.id.HOLD_ENTE_NAME, "field 'HOLDENTENAME'", EditText.class);
    target.BADCONTAINERREMARK = Utils.findRequiredViewAsType(source, R.id.BAD_CONTAINER_REMARK, "field 'BADCONTAINERREMARK'", EditText.class);
    target.SETTLEFLAGREMARK = Utils.findRequiredViewAsType(source, R.id.SETTLE_FLAG_REMARK, "field 'SETTLEFLAGREMARK'", EditText.class);
    target.ALLOWRTNDEPOSITREMARK = Utils.findRequiredViewAsType(source, R.id.ALLOW_RTN_DEPOSIT_REMARK, "field 'ALLOWRTNDEPOSITREMARK'", EditText.class);
    target.STATIONCONTACTPERSON = Utils.findRequiredViewAsType(source, R.id.STATION_CONTACT_PERSON, "field 'STATIONCONTACTPERSON'", EditText.class);
    target.STATIONCONTACTINFO = Utils.findRequiredViewAsType(source, R.id.STATION_CONTACT_INFO, "field 'STATIONCONTACTINFO'", EditText.class);
    target.LCLFLAG = Utils.findRequiredViewAsType(source, R.id.LCL_FLAG, "field 'LCLFLAG'", EditText.class);
    // Two-step lookup: findRequiredView returns the raw View for the listener, then castView
    // checks and casts it to the field's type. Both calls use the same id.
    view = Utils.findRequiredView(source, R.id.modify, "field 'modifyBtn' and method 'onclick'");
    target.modifyBtn = Utils.castView(view, R.id.modify, "field 'modifyBtn'", TextView.class);
    modifyView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // current click has been handled, so a double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to this same onclick, which has to tell them apart by
        // v.getId().
        target.onclick(v);
      }
    });
    // Switcher is a class in this package; these four lookups fail unless the layout views are of
    // that type.
    target.BADFLAG = Utils.findRequiredViewAsType(source, R.id.BAD_FLAG, "field 'BADFLAG'", Switcher.class);
    target.SETTLEFLAG = Utils.findRequiredViewAsType(source, R.id.SETTLE_FLAG, "field 'SETTLEFLAG'", Switcher.class);
    target.ALLOWRTNDEPOSITFLAG = Utils.findRequiredViewAsType(source, R.id.ALLOW_RTN_DEPOSIT_FLAG, "field 'ALLOWRTNDEPOSITFLAG'", Switcher.class);
    target.koudanFlag = Utils.findRequiredViewAsType(source, R.id.koudan_FLAG, "field 'koudanFlag'", Switcher.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.recyclerViewAddImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_add_image, "field 'recyclerViewAddImg'", RecyclerView.class);
    // The return-time field is an EditText that also reacts to clicks, so it gets both a typed
    // field and a listener.
    view = Utils.findRequiredView(source, R.id.RETURN_TIME, "field 'returnTime' and method 'onclick'");
    target.returnTime = Utils.castView(view, R.id.RETURN_TIME, "field 'returnTime'", EditText.class);
    returnTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // This id comes from io.dcloud.base.R rather than the app's R, yet the view must still be
    // present in source.
    target.root = Utils.findRequiredViewAsType(source, io.dcloud.base.R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fee_info, "field 'feeInfoBtn' and method 'onclick'");
    target.feeInfoBtn = Utils.castView(view, R.id.fee_info, "field 'feeInfoBtn'", TextView.class);
    feeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.searchArea = Utils.findRequiredViewAsType(source, R.id.search_area, "field 'searchArea'", LinearLayout.class);
    // Likewise, the title id is taken from butterknife.R.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.realStationCode = Utils.findRequiredViewAsType(source, R.id.real_station_code, "field 'realStationCode'", EditText.class);
    // realStationName is looked up as a Spinner, unlike the other station fields, which are
    // EditTexts.
    target.realStationName = Utils.findRequiredViewAsType(source, R.id.real_station_name, "field 'realStationName'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onclick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.billNoSearch = Utils.findRequiredViewAsType(source, R.id.billno_search, "field 'billNoSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.billNo_search_chacha, "field 'billNoSearchChacha' and method 'onclick'");
    target.billNoSearchChacha = Utils.castView(view, R.id.billNo_search_chacha, "field 'billNoSearchChacha'", ImageView.class);
    billNoSearchChachaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_no_search_chacha, "field 'containerNoSearchChacha' and method 'onclick'");
    target.containerNoSearchChacha = Utils.castView(view, R.id.container_no_search_chacha, "field 'containerNoSearchChacha'", ImageView.class);
    containerNoSearchChachaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // This binds only the method, so no fragment field is set, but the View is still stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.test, "method 'onclick'");
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StationInBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set, so the fragment holds no reference to the old
    // view tree.
    target.containerNoSearch = null;
    target.CNTRNO = null;
    target.BILLNO = null;
    target.FLOWSTATUS = null;
    target.CNTRTYPECODE = null;
    target.VESSELENAME = null;
    target.CARRAGENTNAME = null;
    target.ENTECNAME = null;
    target.DEPOSITNAME = null;
    target.DELIVPLACENAME = null;
    target.RTNPLACENAME = null;
    target.HOLDENTENAME = null;
    target.BADCONTAINERREMARK = null;
    target.SETTLEFLAGREMARK = null;
    target.ALLOWRTNDEPOSITREMARK = null;
    target.STATIONCONTACTPERSON = null;
    target.STATIONCONTACTINFO = null;
    target.LCLFLAG = null;
    target.modifyBtn = null;
    target.BADFLAG = null;
    target.SETTLEFLAG = null;
    target.ALLOWRTNDEPOSITFLAG = null;
    target.koudanFlag = null;
    target.account = null;
    target.recyclerViewAddImg = null;
    target.returnTime = null;
    target.root = null;
    target.feeInfoBtn = null;
    target.searchArea = null;
    target.title = null;
    target.realStationCode = null;
    target.realStationName = null;
    target.search = null;
    target.billNoSearch = null;
    target.billNoSearchChacha = null;
    target.containerNoSearchChacha = null;

    // Each anonymous listener captured the fragment, so removing the listeners stops the views
    // from keeping it reachable. The stored views are nulled afterwards.
    modifyView.setOnClickListener(null);
    modifyView = null;
    returnTimeView.setOnClickListener(null);
    returnTimeView = null;
    feeInfoView.setOnClickListener(null);
    feeInfoView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    billNoSearchChachaView.setOnClickListener(null);
    billNoSearchChachaView = null;
    containerNoSearchChachaView.setOnClickListener(null);
    containerNoSearchChachaView = null;
    testView.setOnClickListener(null);
    testView = null;
  }
}
