/*
 * Connects a DriverManageFloatingWindow to the views of an already inflated layout, and later
 * releases them. The constructor looks up six text inputs and three buttons by resource id under
 * the source view and stores each one in a field of the target. unbind clears those same fields
 * and can succeed only once.
 */
package com.belvolio.logistics.functions.driver;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

public class DriverManageFloatingWindow_ViewBinding implements Unbinder {
  private DriverManageFloatingWindow target;

  /**
   * Each lookup searches the source view's tree and throws an exception naming the field if the id
   * is absent or the view is not of the requested class. As a result, the target never keeps a
   * null or wrongly typed view from this constructor.
   */
  public DriverManageFloatingWindow_ViewBinding(DriverManageFloatingWindow target, View source) {
    this.target = target;

    target.mAccount = Utils.findRequiredViewAsType(source, R.id.driver_check_account, "field 'mAccount'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.driver_check_name, "field 'mName'", EditText.class);
    target.mCardId = Utils.findRequiredViewAsType(source, R.id.driver_check_card_id, "field 'mCardId'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.driver_check_phone, "field 'mPhone'", EditText.class);
    target.mNick = Utils.findRequiredViewAsType(source, R.id.driver_check_nick, "field 'mNick'", EditText.class);
    target.mTruckNo = Utils.findRequiredViewAsType(source, R.id.driver_check_truck, "field 'mTruckNo'", EditText.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.driver_check_cancel, "field 'mCancel'", Button.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.driver_check_check, "field 'mCheck'", Button.class);
    target.mReset = Utils.findRequiredViewAsType(source, R.id.driver_check_reset, "field 'mReset'", Button.class);
  }

  @Override
  public void unbind() {
    DriverManageFloatingWindow target = this.target;
    // A second unbind finds target already null and throws, so a binding can be released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccount = null;
    target.mName = null;
    target.mCardId = null;
    target.mPhone = null;
    target.mNick = null;
    target.mTruckNo = null;
    target.mCancel = null;
    target.mCheck = null;
    target.mReset = null;
  }
}
