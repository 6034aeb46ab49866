/*
 * Connects StationLoginActivity's two text fields and its login button to views found under a
 * given root view, and undoes all of this in unbind.
 */
package cn.sd.station;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StationLoginActivity_ViewBinding implements Unbinder {
  private StationLoginActivity target;

  private View loginButton;

  public StationLoginActivity_ViewBinding(final StationLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an EditText, and names
    // the field in the error message.
    target.accEt = Utils.findRequiredViewAsType(source, R.id.sw_login_account, "field 'accEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.sw_login_pwd, "field 'pwdEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sw_login_login, "method 'doWebLogin'");
    loginButton = view;
    // The debouncing listener drops rapid repeat taps, so a single press leads to a single
    // doWebLogin call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doWebLogin();
      }
    });
  }

  @Override
  public void unbind() {
    StationLoginActivity target = this.target;
    // Because target is set to null first, a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accEt = null;
    target.pwdEt = null;

    // Removing the listener stops the button from calling into an activity whose fields are now
    // null.
    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
