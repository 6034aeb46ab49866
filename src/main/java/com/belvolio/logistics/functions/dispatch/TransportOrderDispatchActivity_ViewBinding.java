/*
 * Connects TransportOrderDispatchActivity's view fields to views found under the source view: the
 * constructor assigns each field, and unbind clears them all and drops the target. Each lookup
 * goes through ButterKnife's Utils, which throws when an id is missing or the view has the wrong
 * type, naming the field in the message.
 */
package com.belvolio.logistics.functions.dispatch;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the views of TransportOrderDispatchActivity (its @BindView fields) from the window's
 * content; unbind nulls them all.
 */
public class TransportOrderDispatchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private TransportOrderDispatchActivity target;

  public TransportOrderDispatchActivity_ViewBinding(TransportOrderDispatchActivity target, View source) {
    this.target = target;

    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.floating_bar, "field 'mFloatingBtn'", FloatingActionButton.class);
    target.mLister = Utils.findRequiredViewAsType(source, R.id.lister, "field 'mLister'", ListView.class);
    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", com.scwang.smartrefresh.header.MaterialHeader.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    target.driverSpinner = Utils.findRequiredViewAsType(source, R.id.dispatch_driver_spinner, "field 'driverSpinner'", Spinner.class);
    target.truckSpinner = Utils.findRequiredViewAsType(source, R.id.dispatch_truck_spinner, "field 'truckSpinner'", Spinner.class);
    target.driverInput = Utils.findRequiredViewAsType(source, R.id.dispatch_driver_input, "field 'driverInput'", EditText.class);
    target.truckInput = Utils.findRequiredViewAsType(source, R.id.dispatch_truck_input, "field 'truckInput'", EditText.class);
    // Bound as a plain View, so the layout may use any view type for floating_window.
    target.mFloatingWindow = Utils.findRequiredView(source, R.id.floating_window, "field 'mFloatingWindow'");
  }

  @Override
  public void unbind() {
    TransportOrderDispatchActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so any use of them after unbind fails.
    target.mFloatingBtn = null;
    target.mLister = null;
    target.mRefresher = null;
    target.mHeader = null;
    target.mEmpty = null;
    target.driverSpinner = null;
    target.truckSpinner = null;
    target.driverInput = null;
    target.truckInput = null;
    target.mFloatingWindow = null;
  }
}
