/*
 * Runs the portal login screen. initUI inflates the layout, binds the views, reads the launch
 * scene and fills the account and password fields by decrypting the values saved in preferences. A
 * click on the login button checks the inputs and may show a weak-password prompt; otherwise it
 * calls performLogin. performLogin enforces a five-minute lockout after five recorded failures,
 * then sends the request. On a zero response code it stores the account, password and token in
 * GlobalUser, encrypts the credentials into preferences, removes that account's failure keys and
 * opens the notice history. onLoginResult applies the same saving when the base class reports a
 * successful result.
 */
package cn.sd.singlewindow.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.agent.mine.NoticeHistoryActivity;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.fragment.SinglewindowHomeFragment;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.AppUtils;
import com.brisatro.logistics.common.util.CryptoUtils;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;
import com.brisatro.logistics.common.widgets.MessageDialog.AlertDialogBuilder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;

public class PortalLoginActivity extends BaseActivity {
    @BindView(R.id.sw_login_account)
    EditText accEt;

    @BindView(R.id.sw_login_pwd)
    EditText pwdEt;
    /**
     * Returned by ButterKnife.bind in initUI and released in freeMe; it stays null until initUI
     * has run.
     */
    private Unbinder unbinder;
    /**
     * Launch scene taken from the "scene" intent extra; it is null when the extra is absent, and
     * doWebLogin then takes the default branch.
     */
    private String scene;

    @OnClick(R.id.sw_login_login)
    public void doWebLogin() {

        // Both inputs are trimmed before the blank checks, and the trimmed values are the ones
        // sent and saved.
        final String account = accEt.getText().toString().trim();
        final String password = pwdEt.getText().toString().trim();

        // Each blank check shows a toast and returns before any prompt or request.
        if (StringUtils.isBlank(account)) {
            ToastUtil.showToast(this, "请输入账号");
            return;
        }
        if (StringUtils.isBlank(password)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }

        // 密码过于简单时提示用户
        if (AppUtils.isPasswordWeak(password) && AppUtils.isDefaultAccount(account)) {
            // The prompt appears only when the password is weak and the account is a default one;
            // its message and help URL come from GlobalUser's auth info.
            new AlertDialogBuilder(this)
                    .setMessage(GlobalUser.getInstance().getAuthInfo().getMessage())
                    .setPositiveButton("继续登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Continuing dismisses the prompt and takes the same login path as a
                            // normal click.
                            dialog.dismiss();
                            performLogin(account, password);
                        }
                    })
                    .setNegativeButton("如何修改密码?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Opens the help page in CSWebActivity with the auth-info URL and a
                            // title; no login is attempted on this path.
                            Intent portalIntent = new Intent(
                                    PortalLoginActivity.this, CSWebActivity.class);
                            portalIntent.putExtra("url", GlobalUser.getInstance().getAuthInfo().getUrl());
                            portalIntent.putExtra("title", "如何修改密码");
                            startActivity(portalIntent);
                        }
                    }).create().show();

            // Returning here means the login goes ahead only through the prompt's positive button.
            return;
        }
        // A null scene is mapped to an empty string so the switch cannot throw; both branches end
        // in performLogin, and the default one shows a short toast first.
        switch (scene == null ? "" : scene){
            case "pushHistory":
                performLogin(account, password);
                break;
            default:
                Toast.makeText(this,"默认登录",Toast.LENGTH_SHORT).show();
                performLogin(account, password);
        }



    }

    /**
     * Checks the lockout for this account, then sends the login request with the current user
     * type; the observer's callbacks handle success and failure.
     */
    private void performLogin(final String account, final String password){
        // 检查当前账号登陆错误次数

        long curTime = Calendar.getInstance().getTimeInMillis();
        // Failure keys end with the account, so each account has its own count and timestamp; a
        // missing timestamp defaults to now, which gives the full wait once the count is five or
        // more.
        long failTime = PrefsHelper.getInstance().getLong(
                "key_prefer_login_fail_agent_failTime_" + account,
                curTime);

        int failCount = PrefsHelper.getInstance().getInt("key_prefer_login_fail_agent_failCount_" + account, 0);
        // The lockout applies only at five or more recorded failures, and only within 300000 ms
        // (five minutes) of the stored failure time.
        if (failCount >= 5) {
            // 错误次数较多，判断允许再次尝试的间隔时间。
            if (curTime - failTime < 300000L) {
                // Example: with 120000 ms since the last failure, waitTime is 300 - 120 = 180
                // seconds.
                long waitTime = 300L - (curTime - failTime) / 1000L;
                showMessage("该账号已连续登录错误次数过多，请，" + waitTime + "秒后重试");
                return;
            }
        }
        // 发起登陆请求，成功后，保存登陆账号、密码，以及登陆信息。
        WebRequest.getInstance().Login(account, password, GlobalUser.getInstance().getUserType(), "", new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(JSONObject resultObj) {
                // A null result goes to onError so the generic login-failure text is shown.
                if (resultObj == null){
                    onError(new Throwable(PortalLoginActivity.this.getString(R.string.login_fail)));
                }else {
                    try {
                        int code = resultObj.getIntValue("code");
                        if (code == 0) {
                            // The user ID is set first because the failure-key removals below
                            // build their keys from it, which matches the account-suffixed keys
                            // read before the request.
                            GlobalUser.getInstance().setUserId(account);
                            GlobalUser.getInstance().setPassword(password);
                            // A missing "data" object throws here and is reported through onError
                            // in the catch block.
                            GlobalUser.getInstance().setToken(resultObj.getJSONObject("data").getString("token"));
                            // 保存账号和密码
                            PrefsHelper.getInstance().putString2("key_prefer_account_global",
                                    CryptoUtils.encryptWithStoredKey(account, CryptoUtils.keyFilePath(PortalLoginActivity.this)));
                            PrefsHelper.getInstance().putString2("key_prefer_password_global",
                                    CryptoUtils.encryptWithStoredKey(password, CryptoUtils.keyFilePath(PortalLoginActivity.this)));
                            // 清楚登陆错误记录
                            PrefsHelper.getInstance().removeKey(
                                    "key_prefer_login_fail_agent_failTime_" + GlobalUser.getInstance().getUserId());
                            PrefsHelper.getInstance().removeKey(
                                    "key_prefer_login_fail_agent_failCount_" + GlobalUser.getInstance().getUserId());
                            openNoticeHistory();
                        }else {
                            // 记录登陆错误次数和时间
                            countLoginFailure("agent", account);
                            // The server's msg is shown; an empty msg falls back to the generic
                            // failure text in onError.
                            onError(new Throwable(resultObj.getString("msg")));
                        }
                    }catch (Exception e){
                        // Parse errors and missing fields end in a toast instead of being thrown
                        // on.
                        onError(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Uses the throwable's message when it has one, otherwise the login_fail string
                // resource.
                String msg;
                if (e == null || TextUtils.isEmpty(e.getMessage())) {
                    msg = PortalLoginActivity.this.getString(R.string.login_fail);
                } else {
                    msg = e.getMessage();
                }
                Toast.makeText(PortalLoginActivity.this, msg, Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onComplete() {
                // 无需回调处理
            }
        });

    }
    @Override
    protected void freeMe() {
        // The binding is null until initUI has bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initUI(Bundle bundle) {
        // The layout must be set before ButterKnife.bind so the bound EditTexts exist.
        addContentView(R.layout.sw_layout_activity_login);
        unbinder = ButterKnife.bind(this);
        // The weak-password prompt's tip, loaded as the home screen does.
        SinglewindowHomeFragment.loadLoginTips();
        setTopBar(R.drawable.icon_back, "登录", 0);
        scene = getIntent().getStringExtra("scene");
         /*读取并解密保存的账号和密码。*/
        accEt.setText(CryptoUtils.decryptWithStoredKey(
                PrefsHelper.getInstance().getString("key_prefer_account_global", ""),
                CryptoUtils.keyFilePath(this)));
        // Both saved fields are decrypted with the same key file path used when saving them; a
        // missing preference is passed in as an empty string.
        pwdEt.setText(CryptoUtils.decryptWithStoredKey(
                PrefsHelper.getInstance().getString("key_prefer_password_global", ""),
                CryptoUtils.keyFilePath(this)));
    }

    @Override
    protected void clearPassword() {
        // Skipped while the activity is finishing, so a closing screen is not updated.
        if (!isFinishing()) {
            pwdEt.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's left icon is handled, and it closes the screen as back does.
        if (v.getId() == R.id.base_top_left) {
            finish();
        }
    }
    @Override
    public void onLoginResult(final boolean success) {
        // The dialog is dismissed before either outcome is handled.
        dismissDialog();
        // On success the credentials come from GlobalUser, not the text fields. They are encrypted
        // and saved, the account's failure keys are removed, and the notice history opens in place
        // of this screen.
        if (success ) {
            // 登陆成功时，需要加密保存。
            PrefsHelper.getInstance().putString2("key_prefer_account_global",
                    CryptoUtils.encryptWithStoredKey(GlobalUser.getInstance().getUserId(), CryptoUtils.keyFilePath(this)));
            PrefsHelper.getInstance().putString2("key_prefer_password_global",
                    CryptoUtils.encryptWithStoredKey(GlobalUser.getInstance().getPassword(), CryptoUtils.keyFilePath(this)));
            PrefsHelper.getInstance().removeKey(
                    "key_prefer_login_fail_agent_failTime_" + GlobalUser.getInstance().getUserId());
            PrefsHelper.getInstance().removeKey(
                    "key_prefer_login_fail_agent_failCount_" + GlobalUser.getInstance().getUserId());
            startActivity(new Intent(this, NoticeHistoryActivity.class));
            finish();
        }
        // The base class is told of the result in every case, after this screen's own handling.
        super.onLoginResult(success);
    }
    /**
     * Closes this screen and starts NoticeHistoryActivity; performLogin calls it after a
     * successful request.
     */
    void openNoticeHistory(){
        finish();
        startActivity(new Intent(PortalLoginActivity.this, NoticeHistoryActivity.class));
    }

}
