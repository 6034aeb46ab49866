/*
 * Puts the views of a driver-add form into a DriverAddActivity's fields and sends taps on the
 * commit view to its onSaveClick. The constructor finds each view by id inside the given source
 * view, and unbind later clears those fields and the click listener.
 */
package com.belvolio.logistics.functions.driver;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

public class DriverAddActivity_ViewBinding implements Unbinder {
  private DriverAddActivity target;

  /**
   * Kept so that unbind can detach the listener set here.
   */
  private View commitView;

  public DriverAddActivity_ViewBinding(final DriverAddActivity target, View source) {
    this.target = target;

    View view;
    // This lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.driver_add_account, "field 'mAccountEt'", EditText.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.driver_add_name, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.driver_add_phone, "field 'mPhoneEt'", EditText.class);
    target.mCardIdEt = Utils.findRequiredViewAsType(source, R.id.driver_add_card_id, "field 'mCardIdEt'", EditText.class);
    target.mLicenseType = Utils.findRequiredViewAsType(source, R.id.driver_add_license_type, "field 'mLicenseType'", Spinner.class);
    target.mLicenseCode = Utils.findRequiredViewAsType(source, R.id.driver_add_license_code, "field 'mLicenseCode'", EditText.class);
    target.mNickEt = Utils.findRequiredViewAsType(source, R.id.driver_add_nick, "field 'mNickEt'", EditText.class);
    target.mTruckEt = Utils.findRequiredViewAsType(source, R.id.driver_add_truck, "field 'mTruckEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.driver_add_commit, "method 'onSaveClick'");
    commitView = view;
    // The debouncing listener ignores taps that come right after an accepted one, so quick
    // repeated taps don't each call onSaveClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    DriverAddActivity target = this.target;
    // The first unbind sets target to null, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEt = null;
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mCardIdEt = null;
    target.mLicenseType = null;
    target.mLicenseCode = null;
    target.mNickEt = null;
    target.mTruckEt = null;

    // Removing the listener also drops the anonymous class's hold on the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
