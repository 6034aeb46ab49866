/*
 * Binds AgentLoginActivity's views for ButterKnife. The constructor finds the two EditText fields
 * and the login button in the given view tree, failing if any id is missing, and sends clicks to
 * doWebLogin. unbind undoes this and can be called only once.
 */
package cn.sd.agent.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class AgentLoginActivity_ViewBinding implements Unbinder {
  private AgentLoginActivity target;

  private View loginButton;

  public AgentLoginActivity_ViewBinding(AgentLoginActivity target, View source) {
    this.target = target;

    target.accEt = Utils.findRequiredViewAsType(source, R.id.sw_login_account, "field 'accEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.sw_login_pwd, "field 'pwdEt'", EditText.class);

    loginButton = Utils.findRequiredView(source, R.id.sw_login_login, "method 'doWebLogin'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap starts only one login.
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doWebLogin();
      }
    });
  }

  @Override
  public void unbind() {
    AgentLoginActivity target = this.target;
    // Clearing target first makes a second unbind throw, instead of acting on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accEt = null;
    target.pwdEt = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
