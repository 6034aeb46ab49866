/*
 * Connects the views of an inflated layout to the fields of a NewEntrustActivity and routes clicks
 * on three of them to its onClick. The constructor looks up every view by id inside source and
 * stores it in the matching target field, failing at once if a required view is absent or has the
 * wrong type. The unbind method reverses this and may run only once: it clears every field the
 * constructor set and detaches the three click listeners, so the layout stops holding the activity
 * after teardown.
 */
package cn.sd.agent.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.base.R;

public class NewEntrustActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private NewEntrustActivity target;

  /**
   * The three clickable views are kept here, apart from the typed target fields, only so unbind
   * can remove their listeners later.
   */
  private View arrivalDateView;

  private View enterSquareTimeView;

  private View addContainerView;

  public NewEntrustActivity_ViewBinding(final NewEntrustActivity target, View source) {
    this.target = target;

    View view;
    // This id comes from the io.dcloud.base R class, while every other lookup in the constructor
    // uses cn.sd.singlewindow.R, so both generated id sets must contain the names used here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Each findRequiredViewAsType call both finds and casts; the quoted description is used only
    // in the exception message when the id is missing or the view has another class.
    target.portNameSpinner = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.port_name, "field 'portNameSpinner'", AppCompatSpinner.class);
    target.billTypeSpinner = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.bill_type, "field 'billTypeSpinner'", AppCompatSpinner.class);
    target.billNo = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.bill_no, "field 'billNo'", EditText.class);
    target.helpNo = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.help_no, "field 'helpNo'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.destinationAddress = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.destination_address, "field 'destinationAddress'", EditText.class);
    target.entrustNo = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.entrust_no, "field 'entrustNo'", EditText.class);
    target.vesselCName = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.vesselCName, "field 'vesselCName'", EditText.class);
    target.vesselEName = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.vesselEName, "field 'vesselEName'", EditText.class);
    target.vesselOrder = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.vessel_order, "field 'vesselOrder'", EditText.class);
    target.flag = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.flag, "field 'flag'", EditText.class);
    target.sourcePort = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.source_port, "field 'sourcePort'", AppCompatSpinner.class);
    target.destinationPort = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.destination_port, "field 'destinationPort'", AppCompatSpinner.class);
    target.freightCollectFee = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.freight_collect_fee, "field 'freightCollectFee'", EditText.class);
    target.contractNo = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.contractNo, "field 'contractNo'", EditText.class);
    target.unloadingPoint = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.unloading_point, "field 'unloadingPoint'", EditText.class);
    // Clickable fields are found as plain views first and then cast, because the same View object
    // also receives the listener; the description names both the field and the method, so a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, cn.sd.singlewindow.R.id.arrival_date, "field 'arrivalDate' and method 'onClick'");
    target.arrivalDate = Utils.castView(view, cn.sd.singlewindow.R.id.arrival_date, "field 'arrivalDate'", EditText.class);
    arrivalDateView = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to the activity's
    // single onClick, which must tell the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.sd.singlewindow.R.id.enter_square_time, "field 'enterSquareTime' and method 'onClick'");
    target.enterSquareTime = Utils.castView(view, cn.sd.singlewindow.R.id.enter_square_time, "field 'enterSquareTime'", EditText.class);
    enterSquareTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.firstTransport = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.first_transport, "field 'firstTransport'", EditText.class);
    target.cargoName = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.cargo_name, "field 'cargoName'", EditText.class);
    target.count = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.count, "field 'count'", EditText.class);
    target.weight = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.weight, "field 'weight'", EditText.class);
    target.containerCount = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.container_count, "field 'containerCount'", EditText.class);
    target.volume = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.volume, "field 'volume'", EditText.class);
    // addContainer is an ImageView, unlike the two date fields above, but it is wired to the same
    // onClick.
    view = Utils.findRequiredView(source, cn.sd.singlewindow.R.id.add_container, "field 'addContainer' and method 'onClick'");
    target.addContainer = Utils.castView(view, cn.sd.singlewindow.R.id.add_container, "field 'addContainer'", ImageView.class);
    addContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tclauseSpinner = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.tclause, "field 'tclauseSpinner'", AppCompatSpinner.class);
    target.shippingSpinner = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.shippingSpinner, "field 'shippingSpinner'", AppCompatSpinner.class);
    target.weightUnitSpinner = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.weightUnitSpinner, "field 'weightUnitSpinner'", AppCompatSpinner.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.detail_layout, "field 'detailLayout'", LinearLayout.class);
    target.sourcePortEt = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.source_port_et, "field 'sourcePortEt'", EditText.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field before clearing makes a repeated call hit
    // the check and throw, instead of touching an activity that was already released.
    NewEntrustActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added to the constructor
    // needs a matching line, or the activity keeps a reference to the old view.
    target.scrollView = null;
    target.portNameSpinner = null;
    target.billTypeSpinner = null;
    target.billNo = null;
    target.helpNo = null;
    target.recyclerView = null;
    target.destinationAddress = null;
    target.entrustNo = null;
    target.vesselCName = null;
    target.vesselEName = null;
    target.vesselOrder = null;
    target.flag = null;
    target.sourcePort = null;
    target.destinationPort = null;
    target.freightCollectFee = null;
    target.contractNo = null;
    target.unloadingPoint = null;
    target.arrivalDate = null;
    target.enterSquareTime = null;
    target.firstTransport = null;
    target.cargoName = null;
    target.count = null;
    target.weight = null;
    target.containerCount = null;
    target.volume = null;
    target.addContainer = null;
    target.tclauseSpinner = null;
    target.shippingSpinner = null;
    target.weightUnitSpinner = null;
    target.detailLayout = null;
    target.sourcePortEt = null;

    // Listeners are removed after the fields are cleared; each anonymous listener captures target,
    // so leaving one attached would keep the activity reachable from its view.
    arrivalDateView.setOnClickListener(null);
    arrivalDateView = null;
    enterSquareTimeView.setOnClickListener(null);
    enterSquareTimeView = null;
    addContainerView.setOnClickListener(null);
    addContainerView = null;
  }
}
