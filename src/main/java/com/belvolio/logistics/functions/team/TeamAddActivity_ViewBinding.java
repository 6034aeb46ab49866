/*
 * Looks up the add-team form's views inside the given source view, assigns them to the activity's
 * fields, and wires the commit button so that a click calls onSaveClick; unbind undoes both. Each
 * binder supports one unbind, because the first call leaves target null and any later call throws.
 * commitView is kept only so that unbind can still reach the button after the activity's fields
 * are cleared.
 */
package com.belvolio.logistics.functions.team;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

public class TeamAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private TeamAddActivity target;

  private View commitView;

  public TeamAddActivity_ViewBinding(final TeamAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the quoted text names the field in that error.
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.team_add_code, "field 'mCodeEt'", EditText.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.team_add_name, "field 'mNameEt'", EditText.class);
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.team_add_account, "field 'mAccountEt'", EditText.class);
    // viewAccount and viewPwd are bound as plain View, so no class check applies to them.
    target.viewAccount = Utils.findRequiredView(source, R.id.team_add_view_account, "field 'viewAccount'");
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.team_add_pwd, "field 'mPwdEt'", EditText.class);
    target.viewPwd = Utils.findRequiredView(source, R.id.team_add_view_pwd, "field 'viewPwd'");
    target.mContactEt = Utils.findRequiredViewAsType(source, R.id.team_add_contact, "field 'mContactEt'", EditText.class);
    target.mTruckEt = Utils.findRequiredViewAsType(source, R.id.team_add_truck, "field 'mTruckEt'", EditText.class);
    target.mAccNameEt = Utils.findRequiredViewAsType(source, R.id.team_add_account_name, "field 'mAccNameEt'", EditText.class);
    target.mNickEt = Utils.findRequiredViewAsType(source, R.id.team_add_nick, "field 'mNickEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.team_add_phone, "field 'mPhoneEt'", EditText.class);
    target.mCardIdEt = Utils.findRequiredViewAsType(source, R.id.team_add_card_id, "field 'mCardIdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.team_add_commit, "method 'onSaveClick'");
    commitView = view;
    // The debouncing listener ignores repeat taps that arrive before the current tap is handled,
    // so a quick double tap does not call onSaveClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    TeamAddActivity target = this.target;
    // Without this guard a second call would run on, and commitView would already be null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEt = null;
    target.mNameEt = null;
    target.mAccountEt = null;
    target.viewAccount = null;
    target.mPwdEt = null;
    target.viewPwd = null;
    target.mContactEt = null;
    target.mTruckEt = null;
    target.mAccNameEt = null;
    target.mNickEt = null;
    target.mPhoneEt = null;
    target.mCardIdEt = null;

    // Removing the listener drops the anonymous listener's reference to target, so the button no
    // longer holds on to the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
