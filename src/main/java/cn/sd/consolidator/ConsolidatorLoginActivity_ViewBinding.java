/*
 * Binds ConsolidatorLoginActivity's views for ButterKnife. The constructor finds the account and
 * password fields and the login button in the given view tree, failing if any id is missing, and
 * sends button clicks to doWebLogin. unbind clears every reference and can be called only once.
 */
package cn.sd.consolidator;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class ConsolidatorLoginActivity_ViewBinding implements Unbinder {
  private ConsolidatorLoginActivity target;

  private View loginButton;

  public ConsolidatorLoginActivity_ViewBinding(ConsolidatorLoginActivity target, View source) {
    this.target = target;

    target.accEt = Utils.findRequiredViewAsType(source, R.id.sw_login_account, "field 'accEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.sw_login_pwd, "field 'pwdEt'", EditText.class);

    loginButton = Utils.findRequiredView(source, R.id.sw_login_login, "method 'doWebLogin'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls doWebLogin once.
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doWebLogin();
      }
    });
  }

  @Override
  public void unbind() {
    ConsolidatorLoginActivity target = this.target;
    // Nulling target before clearing anything makes a second unbind throw rather than act on
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accEt = null;
    target.pwdEt = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
