/*
 * Signs a user in through the shared BaseActivity login flow, then admits only accounts whose role
 * list holds logistics_OA, opening HuodaiMainActivity. doWebLogin checks the two fields and, for a
 * weak password on a default account, shows a prompt first. attemptLogin then applies a
 * per-account lockout of five failures for five minutes, read from PrefsHelper, before filling
 * GlobalUser and calling startLogin. The outcome arrives in onLoginResult: on success it saves the
 * encrypted credentials, clears the failure keys and asks WebRequest for roles; on failure it
 * records the attempt. initUI must run before any click handling, because it binds the two
 * EditText fields.
 */
package cn.sd.agent.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.agent.HuodaiMainActivity;
import cn.sd.singlewindow.R;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import cn.sd.singlewindow.activity.CSWebActivity;
import cn.sd.singlewindow.fragment.SinglewindowHomeFragment;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.CryptoUtils;
import com.brisatro.logistics.common.util.AppUtils;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;
import com.brisatro.logistics.common.widgets.MessageDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

public class AgentLoginActivity extends BaseActivity {

  /**
   * Set by ButterKnife in initUI and set back to null by unbind in freeMe, so these fields are
   * usable only between those two calls.
   */
  @BindView(R.id.sw_login_account)
  EditText accEt;
  @BindView(R.id.sw_login_pwd)
  EditText pwdEt;
  /**
   * Handle returned by ButterKnife.bind; it stays null if initUI never ran, which is why freeMe
   * checks it.
   */
  private Unbinder unbinder;

  private void attemptLogin(String account, String password) {
    long currentTime = Calendar.getInstance().getTimeInMillis();
    // Both keys end with the account text, so each account has its own counter and time; a missing
    // failTime defaults to now.
    long failTime = PrefsHelper.getInstance()
        .getLong("key_prefer_login_fail_agent_failTime_" + account, currentTime);
    int failCount = PrefsHelper.getInstance()
        .getInt("key_prefer_login_fail_agent_failCount_" + account, 0);
    // 连续失败5次后锁定5分钟
    if (failCount >= 5) {
      // The lock holds while under 300,000 ms have passed since the stored failure time. The wait
      // shown is 300 minus the whole elapsed seconds: 42,500 ms elapsed gives 42, so 258 seconds
      // are shown. Once 300,000 ms have passed the check falls through and login proceeds, though
      // the count is still five or more.
      if (currentTime - failTime < 5*60*1000) {
        this.showMessage("该账号已连续登录错误达到5次，账号已锁定，" + ((5 * 60) - (currentTime - failTime) / 1000) + "秒后解锁");
        return;
      }
    }
    // The progress dialog opened here is closed by dismissDialog in onLoginResult. GlobalUser gets
    // the account, password and login type before startLogin, and onLoginResult reads the account
    // back from GlobalUser to build its preference keys.
    createDialog(true);
    GlobalUser.getInstance().setUserId(account);
    GlobalUser.getInstance().setPassword(password);
    GlobalUser.getInstance().setLoginType(2);
    super.startLogin();
  }

  @OnClick(R.id.sw_login_login)
  public void doWebLogin() {
    // Both values are trimmed, so input made only of spaces counts as blank, and spaces at either
    // end of the password are never sent.
    final String account = accEt.getText().toString().trim();
    final String password = pwdEt.getText().toString().trim();
    if (StringUtils.isBlank(account)) {
      ToastUtil.showToast(this, "请输入账号");
      return;
    }
    if (StringUtils.isBlank(password)) {
      ToastUtil.showToast(this, "请输入密码");
      return;
    }
    // The prompt appears only when both checks hold; its message and help URL come from
    // GlobalUser's auth info.
    if (AppUtils.isPasswordWeak(password) && AppUtils.isDefaultAccount(account)) {
      new MessageDialog.AlertDialogBuilder(AgentLoginActivity.this)
          .setMessage(GlobalUser.getInstance().getAuthInfo().getMessage())
          .setPositiveButton("继续登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Continuing runs the same lockout check and login as the direct path in the else
              // branch.
              dialog.dismiss();
              attemptLogin(account, password);
            }
          })
          .setNegativeButton("如何修改密码?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Opens the help page at the auth info's URL in CSWebActivity, passing the page
              // title as an extra.
              Intent intent = new Intent(AgentLoginActivity.this, CSWebActivity.class);
              intent.putExtra("url", GlobalUser.getInstance().getAuthInfo().getUrl());
              intent.putExtra("title", "如何修改密码");
              startActivity(intent);
            }
          }).create().show();
    } else {
      attemptLogin(account, password);
    }
  }

  @Override
  protected void freeMe() {
    if (unbinder != null)
      unbinder.unbind();
  }

  @Override
  protected void initUI(Bundle savedInstanceState) {
    // The layout must be in place before ButterKnife.bind, because the binding looks the fields up
    // in this view tree and fails if any id is missing.
    addContentView(R.layout.sw_layout_activity_login);
    unbinder = ButterKnife.bind(this);
    // The weak-password prompt's tip, loaded as the home screen does.
    SinglewindowHomeFragment.loadLoginTips();
    setTopBar(R.drawable.icon_back, "登录", 0);

    String account = PrefsHelper.getInstance()
            .getString("key_prefer_account_global", "");
    String password = PrefsHelper.getInstance()
            .getString("key_prefer_password_global", "");
    // Restores into the fields the credentials that onLoginResult saved encrypted with the key at
    // keyFilePath after the last successful login.
    accEt.setText(CryptoUtils.decryptWithStoredKey(account, CryptoUtils.keyFilePath(this)));
    pwdEt.setText(CryptoUtils.decryptWithStoredKey(password, CryptoUtils.keyFilePath(this)));
  }

  @Override
  protected void clearPassword() {
    // Clears the password field unless the activity is already finishing.
    if (!this.isFinishing()) {
      pwdEt.setText("");
    }
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onClick(View v) {
    // Only the top bar's left button is handled; any other id does nothing.
    switch (v.getId()) {
      case R.id.base_top_left:
        finish();
        break;
    }
  }

  @Override
  public void onLoginResult(boolean result) {
    // Called with the outcome of startLogin; the dialog opened in attemptLogin is dismissed on
    // both the success and failure paths.
    dismissDialog();
    if (result) {
      // Credentials are saved and this account's failure keys removed before roles are checked, so
      // a later role denial still leaves the lockout reset.
      PrefsHelper.getInstance()
              .putString2("key_prefer_account_global", CryptoUtils.encryptWithStoredKey(GlobalUser.getInstance().getUserId(), CryptoUtils.keyFilePath(this)));
      PrefsHelper.getInstance()
              .putString2("key_prefer_password_global", CryptoUtils.encryptWithStoredKey(GlobalUser.getInstance().getPassword(), CryptoUtils.keyFilePath(this)));
      PrefsHelper.getInstance().removeKey("key_prefer_login_fail_agent_failTime_" + GlobalUser.getInstance().getUserId());
      PrefsHelper.getInstance().removeKey("key_prefer_login_fail_agent_failCount_" + GlobalUser.getInstance().getUserId());
      // 检查是否含有货代角色
      WebRequest.getInstance().getRoleInfo(new Observer<JSONObject>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(JSONObject result) {
          // A null reply, a reply without success true, or a role list without logistics_OA all
          // fall through to the denial below.
          if (result != null && result.getBooleanValue("success")) {
            // 成功
            List<String> roles = result.getJSONArray("data").toJavaList(String.class);
            GlobalUser.getInstance().setPermissionList(roles);
            if (GlobalUser.getInstance().containsAnyKey("logistics_OA")) {
              Intent intent = new Intent(AgentLoginActivity.this, HuodaiMainActivity.class);
              // The JUMP_TO_CHANGEABLE extra this screen was opened with is passed on only when it
              // is non-empty.
              if (!TextUtils.isEmpty(getIntent().getStringExtra("JUMP_TO_CHANGEABLE"))) {
                intent.putExtra("JUMP_TO_CHANGEABLE", getIntent().getStringExtra("JUMP_TO_CHANGEABLE"));
              }
              startActivity(intent);
              // Finishing and returning skips the denial steps below.
              AgentLoginActivity.this.finish();
              return;
            }
          }

          // Only the saved password is blanked, so the saved account stays.
          PrefsHelper.getInstance()
                  .putString2("key_prefer_password_global", "");
          showMessage("当前账号没有换单押箱权限");
        }

        @Override
        public void onError(Throwable e) {
          // An empty message shows a generic error, the exact text timeout shows a retry hint, and
          // any other message is shown as it is.
          showMessage(TextUtils.isEmpty(e.getMessage()) ? "请求出错" : e.getMessage().equals("timeout") ? "获取用户信息超时，请重试" : e.getMessage());
        }

        @Override
        public void onComplete() {

        }
      });
    } else {
      // 记录登录失败次数和时间
      countLoginFailure("agent", GlobalUser.getInstance().getUserId());
    }
    // Runs on both branches right after the role request is issued, without waiting for its reply.
    super.onLoginResult(result);
  }
}
