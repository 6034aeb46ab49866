/*
 * Wires a DriverLoginActivity to its login layout using Butterknife. The constructor assigns the
 * account and password EditTexts and the account option view to the activity's fields. It then
 * attaches debounced click listeners that call doLogin, register and retrieve. The login button
 * may be absent, so it is looked up with plain findViewById and gets a listener only when found;
 * every other lookup goes through Utils and throws if the view is missing. unbind reverses all of
 * this once, and a second call throws IllegalStateException.
 */
package com.brisatro.logistics.driver.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatro.logistics.driver.R;

public class DriverLoginActivity_ViewBinding implements Unbinder {
  private DriverLoginActivity target;

  /**
   * Kept so unbind can detach its listener; this stays null when the layout has no login button.
   */
  private View viewLoginLogin;

  private View viewLoginRegister;

  private View viewLoginRetrieve;

  public DriverLoginActivity_ViewBinding(final DriverLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'mAccountEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'mPwdEt'", EditText.class);
    target.accountOption = Utils.findRequiredView(source, R.id.account_option, "field 'accountOption'");
    // The login button is optional in the layout
    view = source.findViewById(R.id.login_login);
    if (view != null) {
      viewLoginLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doLogin();
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.login_register, "method 'register'");
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_retrieve, "method 'retrieve'");
    viewLoginRetrieve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retrieve();
      }
    });
  }

  @Override
  public void unbind() {
    DriverLoginActivity target = this.target;
    // target doubles as the bound flag, so clearing it next makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEt = null;
    target.mPwdEt = null;
    target.accountOption = null;

    if (viewLoginLogin != null) {
      viewLoginLogin.setOnClickListener(null);
      viewLoginLogin = null;
    }
    // No null check is needed because these views came from findRequiredView, which throws instead
    // of returning null.
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
    viewLoginRetrieve.setOnClickListener(null);
    viewLoginRetrieve = null;
  }
}
