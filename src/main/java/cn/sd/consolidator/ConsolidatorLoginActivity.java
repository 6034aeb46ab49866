/*
 * Signs a user in through the shared BaseActivity login flow, then opens a mini app for accounts
 * holding both logistics_OA and logistics_role_consolidator. doWebLogin checks the fields and, for
 * a weak password on a default account, shows a prompt first. attemptLogin applies a per-account
 * lockout of five failures for five minutes, read from PrefsHelper, then fills GlobalUser and
 * calls startLogin. onLoginResult handles the outcome: on success it saves the encrypted
 * credentials, clears the failure keys and fetches roles; on failure it records the attempt under
 * the consolidator category.
 */
package cn.sd.consolidator;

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

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.activity.CSWebActivity;
import cn.sd.singlewindow.fragment.SinglewindowHomeFragment;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.AppUtils;
import com.brisatro.logistics.common.util.CryptoUtils;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;
import com.brisatro.logistics.common.widgets.MessageDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

import miniapp.launcher.MiniAppLauncher;

public class ConsolidatorLoginActivity extends BaseActivity {

  /**
   * Set by ButterKnife in initUI and set back to null by unbind in freeMe.
   */
  @BindView(R.id.sw_login_account)
  EditText accEt;
  @BindView(R.id.sw_login_pwd)
  EditText pwdEt;
  private Unbinder unbinder;

  private void attemptLogin(String account, String password) {
    long currentTime = Calendar.getInstance().getTimeInMillis();
    // Keys use the consolidator prefix plus the account, so this counter is kept apart from the
    // agent screen's counter for the same account.
    long failTime = PrefsHelper.getInstance()
            .getLong("key_prefer_login_fail_consolidator_failTime_" + account, currentTime);
    int failCount = PrefsHelper.getInstance()
            .getInt("key_prefer_login_fail_consolidator_failCount_" + account, 0);
    // 连续失败5次后锁定5分钟
    if (failCount >= 5) {
      // The lock lasts 300,000 ms from the stored failure time, and the toast shows 300 minus the
      // whole elapsed seconds: 299,999 ms elapsed gives 299, so 1 second is shown. After that the
      // check falls through even though the count is still five or more.
      if (currentTime - failTime < 5*60*1000) {
        ToastUtil.showToast(this, "该账号已连续登录错误达到5次，账号已锁定，" + ((5 * 60) - (currentTime - failTime) / 1000) + "秒后解锁");
        return;
      }
    }
    // The dialog is dismissed in onLoginResult. GlobalUser gets the account, password and user
    // type 6 before startLogin, and the account is read back from GlobalUser to build the keys
    // when the result arrives.
    createDialog(true);
    GlobalUser.getInstance().setUserId(account);
    GlobalUser.getInstance().setPassword(password);
    GlobalUser.getInstance().setUserType(6);
    super.startLogin();
  }

  @OnClick(R.id.sw_login_login)
  public void doWebLogin() {
    // Trimming makes input made only of spaces count as blank.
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
    // The prompt appears only when both checks hold; its text and help URL come from GlobalUser's
    // auth info.
    if (AppUtils.isPasswordWeak(password) && AppUtils.isDefaultAccount(account)) {
      new MessageDialog.AlertDialogBuilder(ConsolidatorLoginActivity.this)
              .setMessage(GlobalUser.getInstance().getAuthInfo().getMessage())
              .setPositiveButton("继续登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  // Continuing runs the same lockout check and login as the else branch.
                  attemptLogin(account, password);
                }
              })
              .setNegativeButton("如何修改密码?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  Intent intent = new Intent(ConsolidatorLoginActivity.this, CSWebActivity.class);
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
    // The layout must be set before ButterKnife.bind, which looks up the bound ids in this view
    // tree.
    addContentView(R.layout.sw_layout_activity_login);
    unbinder = ButterKnife.bind(this);
    // The weak-password prompt's tip, loaded as the home screen does.
    SinglewindowHomeFragment.loadLoginTips();
    setTopBar(R.drawable.icon_back, "登录", 0);

    String account = PrefsHelper.getInstance()
            .getString("key_prefer_account_global", "");
    String password = PrefsHelper.getInstance()
            .getString("key_prefer_password_global", "");
    // Fills the fields with the credentials that onLoginResult saved, decrypted with the key at
    // keyFilePath.
    accEt.setText(CryptoUtils.decryptWithStoredKey(account, CryptoUtils.keyFilePath(this)));
    pwdEt.setText(CryptoUtils.decryptWithStoredKey(password, CryptoUtils.keyFilePath(this)));
  }

  @Override
  protected void clearPassword() {
    // Clears the password field only when isFinishing() returns true.
    if (this.isFinishing()) {
      pwdEt.setText("");
    }
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.base_top_left:
        finish();
        break;
    }
  }

  @Override
  public void onLoginResult(boolean result) {
    dismissDialog();
    if (result) {
      // Credentials are saved and the consolidator failure keys removed before the role check, so
      // a role denial still leaves the lockout reset.
      PrefsHelper.getInstance()
              .putString2("key_prefer_account_global", CryptoUtils.encryptWithStoredKey(GlobalUser.getInstance().getUserId(), CryptoUtils.keyFilePath(this)));
      PrefsHelper.getInstance()
              .putString2("key_prefer_password_global", CryptoUtils.encryptWithStoredKey(GlobalUser.getInstance().getPassword(), CryptoUtils.keyFilePath(this)));
      PrefsHelper.getInstance().removeKey("key_prefer_login_fail_consolidator_failTime_" + GlobalUser.getInstance().getUserId());
      PrefsHelper.getInstance().removeKey("key_prefer_login_fail_consolidator_failCount_" + GlobalUser.getInstance().getUserId());
      // 检查是否含有分拨拼箱角色
      WebRequest.getInstance().getRoleInfo(new Observer<JSONObject>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(JSONObject result) {
          // Set on every reply, before success or roles are checked, so it applies on the denial
          // path as well.
          setSystemCode("13");
          if (result != null && result.getBooleanValue("success")) {
            // 成功
            List<String> roles = result.getJSONArray("data").toJavaList(String.class);
            GlobalUser.getInstance().setPermissionList(roles);
            // Both roles are required; a null or unsuccessful reply, or a list missing either
            // role, falls through to the denial below.
            if (GlobalUser.getInstance().containsAnyKey("logistics_OA") && GlobalUser.getInstance().containsAnyKey("logistics_role_consolidator")) {
              // The activity finishes before the mini app opens, and the return skips the denial
              // steps.
              finish();
              MiniAppLauncher.open(ConsolidatorLoginActivity.this, "__UNI__XXXXXXX");
              return;
            }
          }

          // Only the saved password is blanked; the saved account is kept.
          PrefsHelper.getInstance()
                  .putString2("key_prefer_password_global", "");
          showMessage("当前账号没有办理分拨拼箱业务权限");
        }

        @Override
        public void onError(Throwable e) {
          // A null Throwable or an empty message shows a generic error; otherwise the message is
          // shown as it is.
          showMessage(e == null || TextUtils.isEmpty(e.getMessage()) ? "请求出错" : e.getMessage());
        }

        @Override
        public void onComplete() {

        }
      });
    } else {
      // 记录登录失败次数和时间
      countLoginFailure("consolidator", GlobalUser.getInstance().getUserId());
    }
    // Runs right after the role request is issued, without waiting for its reply.
    super.onLoginResult(result);
  }
}
