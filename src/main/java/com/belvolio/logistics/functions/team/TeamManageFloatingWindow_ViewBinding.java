/*
 * Finds eleven views in the given source view, eight EditText inputs and three Buttons for a
 * team-check panel, and stores them on the floating window's fields; unbind sets the same fields
 * back to null. No click listeners are attached in this class, so the buttons get no behaviour
 * from it. Each binder supports one unbind, because the first call clears target and any later
 * call throws.
 */
package com.belvolio.logistics.functions.team;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

public class TeamManageFloatingWindow_ViewBinding implements Unbinder {
  private TeamManageFloatingWindow target;

  public TeamManageFloatingWindow_ViewBinding(TeamManageFloatingWindow target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not the requested EditText or Button class.
    target.mName = Utils.findRequiredViewAsType(source, R.id.team_check_name, "field 'mName'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.team_check_code, "field 'mCode'", EditText.class);
    target.mContact = Utils.findRequiredViewAsType(source, R.id.team_check_contact, "field 'mContact'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.team_check_phone, "field 'mPhone'", EditText.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.team_check_account, "field 'mAccount'", EditText.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.team_check_account_name, "field 'mAccountName'", EditText.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.team_check_card, "field 'mCard'", EditText.class);
    target.mNick = Utils.findRequiredViewAsType(source, R.id.team_check_nick, "field 'mNick'", EditText.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.team_check_cancel, "field 'mCancel'", Button.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.team_check_check, "field 'mCheck'", Button.class);
    target.mReset = Utils.findRequiredViewAsType(source, R.id.team_check_reset, "field 'mReset'", Button.class);
  }

  @Override
  public void unbind() {
    TeamManageFloatingWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the null check above a single-use guard.
    this.target = null;

    target.mName = null;
    target.mCode = null;
    target.mContact = null;
    target.mPhone = null;
    target.mAccount = null;
    target.mAccountName = null;
    target.mCard = null;
    target.mNick = null;
    target.mCancel = null;
    target.mCheck = null;
    target.mReset = null;
  }
}
