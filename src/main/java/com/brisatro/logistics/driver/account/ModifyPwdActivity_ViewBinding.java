/*
 * Binds a ModifyPwdActivity to its layout through Butterknife. The constructor assigns the old,
 * new and confirm password fields and sends debounced clicks on the modify view to modify().
 * unbind must follow construction and runs only once: it nulls those fields and removes the
 * listener.
 */
package com.brisatro.logistics.driver.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatro.logistics.driver.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View viewModify;

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mPwdOld = Utils.findRequiredViewAsType(source, R.id.pwd_old, "field 'mPwdOld'", EditText.class);
    target.mPwdNew = Utils.findRequiredViewAsType(source, R.id.pwd_new, "field 'mPwdNew'", EditText.class);
    target.mPwdConfirm = Utils.findRequiredViewAsType(source, R.id.pwd_confirm, "field 'mPwdConfirm'", EditText.class);
    // This is a required lookup, so a layout without R.id.modify throws here, which keeps
    // viewModify non-null when unbind runs.
    view = Utils.findRequiredView(source, R.id.modify, "method 'modify'");
    viewModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modify();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown so a second unbind call hits the exception above instead of
    // nulling fields twice.
    this.target = null;

    target.mPwdOld = null;
    target.mPwdNew = null;
    target.mPwdConfirm = null;

    viewModify.setOnClickListener(null);
    viewModify = null;
  }
}
