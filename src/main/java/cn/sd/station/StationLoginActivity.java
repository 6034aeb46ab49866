/*
 * Handles the station login screen: it prefills the account and password, decrypted from
 * preferences, checks what the user typed, and may show a weak-password warning before logging in.
 * attemptLogin blocks an account for five minutes after five recorded failures. Otherwise it puts
 * the credentials and user type into the GlobalUser singleton and calls the base class's
 * startLogin. onLoginResult receives the outcome. On success it saves the credentials encrypted,
 * clears the failure record and requests role info, opening StationMainActivity only when a
 * station role is present. On failure it records another failed attempt.
 */
package cn.sd.station;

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

import com.alibaba.fastjson.JSONArray;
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

/**
 * @ClassName: StationLoginActivity
 * @Description: 登录界面
 */
public class StationLoginActivity extends BaseActivity {

  /**
   * Bound in initUI by ButterKnife.bind and set back to null when freeMe unbinds.
   */
  @BindView(R.id.sw_login_account)
  EditText accEt;

  @BindView(R.id.sw_login_pwd)
  EditText pwdEt;

  /**
   * Set in initUI; freeMe releases the view bindings through it.
   */
  private Unbinder unbinder;


  @OnClick(R.id.sw_login_login)
  public void doWebLogin() {
    String account_local = accEt.getText().toString().trim();
    String password_local = pwdEt.getText().toString().trim();
    // A blank account or password stops here with a toast, so neither the lockout check nor the
    // login request runs.
    if (StringUtils.isBlank(account_local)) {
      ToastUtil.showToast(this, "请输入账号");
      return;
    }

    if (StringUtils.isBlank(password_local)) {
      ToastUtil.showToast(this, "请输入密码");
      return;
    }

    // The warning dialog appears only when the password is weak and the account is a default one;
    // if either check fails, login starts straight away.
    if (!AppUtils.isPasswordWeak(password_local) ||
            !AppUtils.isDefaultAccount(account_local)) {
      attemptLogin(account_local, password_local);
      return;
    }

    // Final copies so the anonymous listeners below can read the values.
    final String account = account_local;
    final String password = password_local;
    // The dialog text and the help page URL are read from GlobalUser's auth info when the button
    // is clicked.
    new MessageDialog.AlertDialogBuilder(this)
            .setMessage(GlobalUser.getInstance().getAuthInfo().getMessage())
            .setPositiveButton("继续登录", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();//取消弹出框
                attemptLogin(account, password);
              }
            }).setNegativeButton("如何修改密码?", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // This button opens the help page in CSWebActivity and does not call dismiss or
                // attemptLogin.
                Intent intent = new Intent(StationLoginActivity.this, CSWebActivity.class);
                intent.putExtra("url", GlobalUser.getInstance().getAuthInfo().getUrl());
                intent.putExtra("title", "如何修改密码");
                startActivity(intent);
              }
            }).create().show();
  }

  /**
   * Failure data is kept per account in preferences, under fixed key names with the account
   * appended; onLoginResult removes both keys after a successful login.
   */
  private void attemptLogin(String account, String password) {
    long now = Calendar.getInstance().getTimeInMillis();
    long failTime = PrefsHelper.getInstance().getLong("key_prefer_login_fail_station_failTime_" + account, now);
    int failCount = PrefsHelper.getInstance().getInt("key_prefer_login_fail_station_failCount_" + account, 0);
    // Example: a count of 5 with the last failure 120500 ms ago gives delta/1000 = 120, so the
    // toast reports 180 seconds left; from 300000 ms on the check passes and login proceeds,
    // leaving the count unchanged here.
    if (failCount >= 5) {
      long delta = now - failTime;
      if (delta < 60 * 5 * 1000) {//5分钟之内
        ToastUtil.showToast(this, "该账号已连续登录错误达到5次，账号已锁定，" + (5 * 60 - delta / 1000) + "秒后解锁");
        return;
      }
    }
    // GlobalUser must hold the account, password and user type 5 before startLogin runs, because
    // onLoginResult reads the account back from GlobalUser.
    createDialog(true);//弹出loading框
    GlobalUser.getInstance().setUserId(account);//设置全局账号
    GlobalUser.getInstance().setPassword(password);//设置全局密码
    GlobalUser.getInstance().setUserType(5);//设置登录方式
    super.startLogin();
  }


  @Override
  protected void freeMe() {
    // The null check skips unbinding when initUI never bound; unbinding twice would throw.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }


  @Override
  protected void initUI(Bundle savedInstanceState) {
    // The layout must be added before ButterKnife.bind, otherwise the required views are missing
    // and binding throws.
    addContentView(R.layout.sw_layout_activity_login);
    unbinder = ButterKnife.bind(this);
    // The weak-password prompt's tip, loaded as the home screen does.
    SinglewindowHomeFragment.loadLoginTips();
    setTopBar(R.drawable.icon_back, "登录", 0);
    //为默认账号填冲密码
    String account =
            CryptoUtils.decryptWithStoredKey(PrefsHelper.getInstance().getString("key_prefer_account_global", ""),
                    CryptoUtils.keyFilePath(this));
    accEt.setText(account);
    String password =
            CryptoUtils.decryptWithStoredKey(PrefsHelper.getInstance().getString("key_prefer_password_global", ""),
                    CryptoUtils.keyFilePath(this));
    pwdEt.setText(password);
  }


  @Override
  protected void clearPassword() {
    // Clears the password field only when the activity is closing.
    if (isFinishing()) {
      pwdEt.setText("");
    }
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onClick(View v) {
    // The back button in the top bar set up by setTopBar closes the screen.
    if (v.getId() == R.id.base_top_left) {
      finish();
    }
  }

  @Override
  public void onLoginResult(boolean doLogin) {
    //登录验证完成，自定义获取权限方式
    dismissDialog();
    // On success the account and password are stored encrypted, and initUI decrypts them on the
    // next visit.
    if (doLogin) {
      //存储本地偏好设置的账号
      PrefsHelper.getInstance().putString2("key_prefer_account_global",
              CryptoUtils.encryptWithStoredKey(GlobalUser.getInstance().getUserId(), CryptoUtils.keyFilePath(this)));
      PrefsHelper.getInstance().putString2("key_prefer_password_global",
              CryptoUtils.encryptWithStoredKey(GlobalUser.getInstance().getPassword(), CryptoUtils.keyFilePath(this)));
      //清除登录失败记录
      PrefsHelper.getInstance().removeKey("key_prefer_login_fail_station_failTime_" + GlobalUser.getInstance().getUserId());
      PrefsHelper.getInstance().removeKey("key_prefer_login_fail_station_failCount_" + GlobalUser.getInstance().getUserId());

      //判断权限
      WebRequest.getInstance().getRoleInfo(new Observer<JSONObject>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(JSONObject json) {
          // The system code is set whether or not the role check passes.
          StationLoginActivity.this.setSystemCode("13");
          // Only a success flag plus a role list containing the station key leads to
          // StationMainActivity; any other response clears the saved password and shows a message.
          if (json != null && json.getBooleanValue("success")) {
            JSONArray jobj = json.getJSONArray("data");
            // Replaces GlobalUser's permission list, which containsAnyKey checks next.
            List<String> roles = jobj.toJavaList(String.class);
            GlobalUser.getInstance().setPermissionList(roles);
            if (GlobalUser.getInstance().containsAnyKey("logistics_stataion_role")) {
              Intent intent = new Intent(StationLoginActivity.this, StationMainActivity.class);
              startActivity(intent);
              finish();
              return;
            }
          }
          PrefsHelper.getInstance().putString2("key_prefer_password_global", "");
          StationLoginActivity.this.showMessage("当前账号没有收箱权限");
        }

        @Override
        public void onError(Throwable e) {
          // Falls back to a generic message when the error or its text is missing.
          StationLoginActivity.this.showMessage(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "请求出错");
        }

        @Override
        public void onComplete() {
        }
      });
    } else {
      // 记录登录失败次数和时间
      countLoginFailure("station", GlobalUser.getInstance().getUserId());
    }

    // The base handling runs on both branches, after the role request has been issued.
    super.onLoginResult(doLogin);
  }


}
