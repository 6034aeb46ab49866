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

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.api.ApiService;
import com.belvolio.logistics.main.WebActivity;
import com.brisatro.logistics.common.session.SessionManager;
import com.brisatro.logistics.common.util.CipherUtil;
import com.brisatro.logistics.common.util.InputValidator;
import com.brisatro.logistics.common.util.PreferenceHelper;
import com.brisatro.logistics.common.util.ToastUtil;
import com.brisatro.logistics.common.widgets.PromptDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

import miniapp.launcher.MiniAppLauncher;

public class ConsolidatorLoginActivity extends BaseActivity {

  @BindView(R.id.sw_login_account)
  EditText accEt;
  @BindView(R.id.sw_login_pwd)
  EditText pwdEt;
  private Unbinder unbinder;

  /**
   * Lock keys use the consolidator prefix and are tracked separately from the agent screen for the
   * same account.
   */
  private void attemptLogin(String account, String password) {
    long currentTime = Calendar.getInstance().getTimeInMillis();
    long failTime = PreferenceHelper.getInstance()
            .getLong("key_prefer_login_fail_consolidator_failTime_" + account, currentTime);
    int failCount = PreferenceHelper.getInstance()
            .getInt("key_prefer_login_fail_consolidator_failCount_" + account, 0);
    // 连续失败5次后锁定5分钟
    if (failCount >= 5) {
      // Five minutes is 300000 ms. After that the attempt goes ahead regardless of the count.
      if (currentTime - failTime < 5*60*1000) {
        // Truncated seconds remaining. For example, 120.9 s elapsed gives 300 - 120 = 180.
        ToastUtil.show(this, "该账号已连续登录错误达到5次，账号已锁定，" + ((5 * 60) - (currentTime - failTime) / 1000) + "秒后解锁");
        return;
      }
    }
    // Session values must be in place before startLogin. Login type 6 marks this screen.
    createDialog(true);
    SessionManager.getInstance().setAccount(account);
    SessionManager.getInstance().setPassword(password);
    SessionManager.getInstance().setLoginType(6);
    super.startLogin();
  }

  @OnClick(R.id.sw_login_login)
  public void doWebLogin() {
    // Trimmed before validation and login, so padded passwords lose their spaces.
    final String account = accEt.getText().toString().trim();
    final String password = pwdEt.getText().toString().trim();
    if (StringUtils.isBlank(account)) {
      ToastUtil.show(this, "请输入账号");
      return;
    }
    if (StringUtils.isBlank(password)) {
      ToastUtil.show(this, "请输入密码");
      return;
    }
    // The prompt appears only for a weak password on an account that needs the check.
    if (InputValidator.isWeakPassword(password) && InputValidator.needsPasswordCheck(account)) {
      new PromptDialog.AlertDialogBuilder(ConsolidatorLoginActivity.this)
              .setMessage(SessionManager.getInstance().getPasswordTip().getMessage())
              .setPositiveButton("继续登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  // Proceeds with the values read when the login button was tapped.
                  attemptLogin(account, password);
                }
              })
              .setNegativeButton("如何修改密码?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  Intent intent = new Intent(ConsolidatorLoginActivity.this, WebActivity.class);
                  intent.putExtra("url", SessionManager.getInstance().getPasswordTip().getUrl());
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
    addContentView(R.layout.sw_layout_activity_login);
    unbinder = ButterKnife.bind(this);
    setTopBar(R.drawable.icon_back, "登录", 0);

    // Reads the same global credential keys that the agent screen writes.
    String account = PreferenceHelper.getInstance()
            .getString("key_prefer_account_global", "");
    String password = PreferenceHelper.getInstance()
            .getString("key_prefer_password_global", "");
    accEt.setText(CipherUtil.decrypt(account, CipherUtil.getKey(this)));
    pwdEt.setText(CipherUtil.decrypt(password, CipherUtil.getKey(this)));
  }

  @Override
  protected void clearPassword() {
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
    // Both outcomes reach super.onLoginResult. The role lookup below completes later.
    dismissDialog();
    if (result) {
      PreferenceHelper.getInstance()
              .putString("key_prefer_account_global", CipherUtil.encrypt(SessionManager.getInstance().getAccount(), CipherUtil.getKey(this)));
      PreferenceHelper.getInstance()
              .putString("key_prefer_password_global", CipherUtil.encrypt(SessionManager.getInstance().getPassword(), CipherUtil.getKey(this)));
      // A successful login resets this account's failure tracking.
      PreferenceHelper.getInstance().remove("key_prefer_login_fail_consolidator_failTime_" + SessionManager.getInstance().getAccount());
      PreferenceHelper.getInstance().remove("key_prefer_login_fail_consolidator_failCount_" + SessionManager.getInstance().getAccount());
      // 检查是否含有分拨拼箱角色
      ApiService.getInstance().getUserRoles(new Observer<JSONObject>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(JSONObject result) {
          // Set on every role response, before success or the roles are checked.
          setSystemCode("13");
          if (result != null && result.getBooleanValue("success")) {
            // 成功
            List<String> roles = result.getJSONArray("data").toJavaList(String.class);
            SessionManager.getInstance().setRoles(roles);
            // Both roles must be present.
            if (SessionManager.getInstance().hasRoles("logistics_OA", "logistics_role_consolidator")) {
              // The screen is closed first, then the mini app is opened from it.
              finish();
              MiniAppLauncher.open(ConsolidatorLoginActivity.this, "__UNI__XXXXXXX");
              return;
            }
          }

          // A failed response or a missing role clears only the saved password.
          PreferenceHelper.getInstance()
                  .putString("key_prefer_password_global", "");
          showMessage("当前账号没有办理分拨拼箱业务权限");
        }

        @Override
        public void onError(Throwable e) {
          // Tolerates a null throwable and an empty message.
          showMessage(e == null || TextUtils.isEmpty(e.getMessage()) ? "请求出错" : e.getMessage());
        }

        @Override
        public void onComplete() {

        }
      });
    }
    super.onLoginResult(result);
  }
}
