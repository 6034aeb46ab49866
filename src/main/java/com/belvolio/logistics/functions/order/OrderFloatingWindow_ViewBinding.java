/*
 * Fills the nine view fields of an OrderFloatingWindow from a root view and clears them on unbind.
 * OrderFloatingWindow's constructor reaches this class through ButterKnife.bind, so the fields are
 * set before that constructor attaches its click listeners.
 */
package com.belvolio.logistics.functions.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

public class OrderFloatingWindow_ViewBinding implements Unbinder {
  private OrderFloatingWindow target;

  public OrderFloatingWindow_ViewBinding(OrderFloatingWindow target, View source) {
    this.target = target;

    // Views are looked up by resource id within source. A missing id, or a view of another class,
    // makes construction throw with the field named in the message.
    target.mNo = Utils.findRequiredViewAsType(source, R.id.check_order_no, "field 'mNo'", EditText.class);
    target.mDelegate = Utils.findRequiredViewAsType(source, R.id.check_order_delegate, "field 'mDelegate'", EditText.class);
    target.mBuyer = Utils.findRequiredViewAsType(source, R.id.check_order_buyer, "field 'mBuyer'", EditText.class);
    target.mDateStart = Utils.findRequiredViewAsType(source, R.id.check_date_start, "field 'mDateStart'", TextView.class);
    target.mDateEnd = Utils.findRequiredViewAsType(source, R.id.check_date_end, "field 'mDateEnd'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.check_order_status, "field 'mStatus'", Spinner.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.check_order_cancel, "field 'mCancel'", Button.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.check_order_check, "field 'mCheck'", Button.class);
    target.mReset = Utils.findRequiredViewAsType(source, R.id.check_order_reset, "field 'mReset'", Button.class);
  }

  @Override
  public void unbind() {
    OrderFloatingWindow target = this.target;
    // A repeated unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNo = null;
    target.mDelegate = null;
    target.mBuyer = null;
    target.mDateStart = null;
    target.mDateEnd = null;
    target.mStatus = null;
    target.mCancel = null;
    target.mCheck = null;
    target.mReset = null;
  }
}
