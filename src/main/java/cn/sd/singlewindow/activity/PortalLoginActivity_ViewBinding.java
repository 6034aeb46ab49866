/*
 * Connects PortalLoginActivity's account and password fields and its login button to the layout.
 * The constructor fills the target's view fields and sends debounced button clicks to doWebLogin.
 * unbind clears those fields and the listener, and it may run only once for each binding.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class PortalLoginActivity_ViewBinding implements Unbinder {
  private PortalLoginActivity target;

  private View loginView;

  @UiThread
  public PortalLoginActivity_ViewBinding(final PortalLoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if a view is missing or has the wrong type.
    target.accEt = Utils.findRequiredViewAsType(source, R.id.sw_login_account, "field 'accEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.sw_login_pwd, "field 'pwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sw_login_login, "method 'doWebLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doWebLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PortalLoginActivity target = this.target;
    // A second unbind throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accEt = null;
    target.pwdEt = null;

    loginView.setOnClickListener(null);
    loginView = null;
  }
}
