/*
 * Wires LoginActivity's ButterKnife fields and click handler by hand. The constructor looks up
 * each view by resource ID, assigns it to the activity's field and gives every clickable view a
 * debouncing listener that calls onViewClick. The six clickable views are also kept here so that
 * unbind can detach their listeners after clearing the activity's fields; unbind works only once.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * This and the next five fields hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View viewTypeStandard;

  private View viewTypeSd;

  private View viewSmsCodeGet;

  private View viewBack;

  private View viewLoginSd;

  private View viewLoginStandard;

  /**
   * ButterKnife.bind(this) in LoginActivity creates this binding with the activity's view tree as
   * source, so every ID below must exist in the inflated layout.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent; the quoted text names the field or method in
    // that error.
    target.loginTop = Utils.findRequiredView(source, R.id.aa_login_top, "field 'loginTop'");
    target.sdBtnView = Utils.findRequiredView(source, R.id.login_type_sd_view, "field 'sdBtnView'");
    target.standardBtnView = Utils.findRequiredView(source, R.id.login_type_standard_view, "field 'standardBtnView'");
    view = Utils.findRequiredView(source, R.id.login_type_standard, "field 'btnStandard' and method 'onViewClick'");
    // castView checks that the found view really is a TextView before the field is assigned.
    target.btnStandard = Utils.castView(view, R.id.login_type_standard, "field 'btnStandard'", TextView.class);
    viewTypeStandard = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on a login or
    // send button triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_type_sd, "field 'btnSd' and method 'onViewClick'");
    target.btnSd = Utils.castView(view, R.id.login_type_sd, "field 'btnSd'", TextView.class);
    viewTypeSd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.sdUnderline = Utils.findRequiredView(source, R.id.login_type_sd_underline, "field 'sdUnderline'");
    target.standardUnderline = Utils.findRequiredView(source, R.id.login_type_standard_underline, "field 'standardUnderline'");
    target.viewStandard = Utils.findRequiredView(source, R.id.login_view_standard, "field 'viewStandard'");
    target.etAccStandard = Utils.findRequiredViewAsType(source, R.id.login_account_standard, "field 'etAccStandard'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile_standard, "field 'etMobile'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.login_smsCode, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_smsCode_get, "field 'btnSmsCodeGet' and method 'onViewClick'");
    target.btnSmsCodeGet = Utils.castView(view, R.id.login_smsCode_get, "field 'btnSmsCodeGet'", Button.class);
    viewSmsCodeGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvTipStandard = Utils.findRequiredViewAsType(source, R.id.login_tip_standard, "field 'tvTipStandard'", TextView.class);
    target.viewSd = Utils.findRequiredView(source, R.id.login_view_sd, "field 'viewSd'");
    target.etAccSd = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'etAccSd'", EditText.class);
    target.etPwdSd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'etPwdSd'", EditText.class);
    target.tvTipSd = Utils.findRequiredViewAsType(source, R.id.login_tip, "field 'tvTipSd'", TextView.class);
    // The back, account login and SMS login buttons have no field on the activity; they are found
    // only to attach onViewClick.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sd, "method 'onViewClick'");
    viewLoginSd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_standard, "method 'onViewClick'");
    viewLoginStandard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; countdownRunnable must not
    // run after this, which freeMe ensures.
    target.loginTop = null;
    target.sdBtnView = null;
    target.standardBtnView = null;
    target.btnStandard = null;
    target.btnSd = null;
    target.sdUnderline = null;
    target.standardUnderline = null;
    target.viewStandard = null;
    target.etAccStandard = null;
    target.etMobile = null;
    target.etSmsCode = null;
    target.btnSmsCodeGet = null;
    target.tvTipStandard = null;
    target.viewSd = null;
    target.etAccSd = null;
    target.etPwdSd = null;
    target.tvTipSd = null;

    // Listeners are removed so the views no longer hold a path back to the activity.
    viewTypeStandard.setOnClickListener(null);
    viewTypeStandard = null;
    viewTypeSd.setOnClickListener(null);
    viewTypeSd = null;
    viewSmsCodeGet.setOnClickListener(null);
    viewSmsCodeGet = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLoginSd.setOnClickListener(null);
    viewLoginSd = null;
    viewLoginStandard.setOnClickListener(null);
    viewLoginStandard = null;
  }
}
