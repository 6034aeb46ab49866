/*
 * Login screen. initUI inflates the layout and binds the views. It then pre-fills account and
 * password from encrypted preferences: the transport keys when the intent's type extra is
 * "direct", otherwise the global keys that UserPrefs also uses. doLogin checks the trimmed input
 * and may first show a weak-password dialog. finishLogin then records the credentials in
 * GlobalUser and either opens MainActivity at once when GlobalFlags.enabled is set, or shows a
 * dialog and calls startLogin. freeMe releases the ButterKnife bindings.
 */
package com.belvolio.logistics.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.GlobalFlags;
import com.belvolio.logistics.R;
import com.belvolio.logistics.main.MainActivity;
import cn.sd.singlewindow.activity.CSWebActivity;
import cn.sd.singlewindow.fragment.SinglewindowHomeFragment;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.AppUtils;
import com.brisatro.logistics.common.util.CryptoUtils;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;
import com.brisatro.logistics.common.widgets.MessageDialog;

public class TeamLoginActivity extends BaseActivity {

    @BindView(R.id.login_account)
    protected EditText mAccountEt;
    @BindView(R.id.login_pwd)
    protected EditText mPwdEt;
    @BindView(R.id.login_tip)
    protected TextView loginTip;
    private Unbinder unbinder;

    /**
     * Starts as "" rather than null so the equals call in initUI works when the intent has no type
     * extra.
     */
    private String loginType = "";
    /**
     * Kept as fields because the dialog's continue button reads them later. It uses whatever
     * values they hold when it is tapped.
     */
    private String account;
    private String password;

    /**
     * Sets user type 3 and status 0 on GlobalUser in both branches. When GlobalFlags.enabled is
     * set, the activity finishes here without calling startLogin.
     */
    private void finishLogin(String account, String password) {
        GlobalUser.getInstance().setUserId(account);
        GlobalUser.getInstance().setPassword(password);
        GlobalUser.getInstance().setUserType(3);
        GlobalUser.getInstance().setStatus(0);
        if (GlobalFlags.enabled) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            createDialog(true);
            startLogin();
        }
    }

    @Override
    public void onLoginResult(boolean success) {
        if (success) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Optional
    @OnClick(R.id.login_sd)
    protected void doLogin() {
        // Input is trimmed, so a password of only spaces counts as empty and shows the pwd_empty
        // toast.
        account = mAccountEt.getText().toString().trim();
        password = mPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToastRes(this, R.string.acc_empty);
            return;
        }
        if (TextUtils.isEmpty(password)){
            ToastUtil.showToastRes(this, R.string.pwd_empty);
            return;
        }
        // The prompt appears only when the password is weak and the account is the default one.
        // Its message and help link come from GlobalUser's auth info.
        if (AppUtils.isPasswordWeak(password) && AppUtils.isDefaultAccount(account)) {
            new MessageDialog.AlertDialogBuilder(this)
                    .setMessage(GlobalUser.getInstance().getAuthInfo().getMessage())
                    .setPositiveButton("继续登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishLogin(account, password);
                        }
                    })
                    .setNegativeButton("如何修改密码?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the help page but leaves the dialog up and does not log in.
                            Intent intent = new Intent(TeamLoginActivity.this, CSWebActivity.class);
                            intent.putExtra("url", GlobalUser.getInstance().getAuthInfo().getUrl());
                            intent.putExtra("title", "如何修改密码");
                            startActivity(intent);
                        }
                    })
                    .create()
                    .show();
        } else {
            finishLogin(account, password);
        }
    }

    @Override
    protected void freeMe() {
        // Null when initUI has not run, so unbinding is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.mr_layout_activity_login);
        unbinder = ButterKnife.bind(this);
        // The weak-password prompt's tip, loaded as the home screen does.
        SinglewindowHomeFragment.loadLoginTips();
        // The type extra is used only when it is present and non-empty.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            loginType = getIntent().getStringExtra("type");
        }
        // Chooses which preference pair pre-fills the form and which title the top bar shows. Any
        // value other than "direct" falls back to the global keys.
        if (loginType.equals("direct")) {
            String account = CryptoUtils.decryptWithStoredKey(PrefsHelper.getInstance().getString("key_prefer_account_transport", ""), CryptoUtils.keyFilePath(this));
            String pwd = CryptoUtils.decryptWithStoredKey(PrefsHelper.getInstance().getString("key_prefer_password_transport", ""), CryptoUtils.keyFilePath(this));
            // Empty decrypted values leave the fields as the layout set them.
            if (!TextUtils.isEmpty(account)) {
                mAccountEt.setText(account);
            }
            if (!TextUtils.isEmpty(pwd)) {
                mPwdEt.setText(pwd);
            }
            setTopBar(R.drawable.icon_back, "账号登录", 0);
        } else {
            String account = CryptoUtils.decryptWithStoredKey(PrefsHelper.getInstance().getString("key_prefer_account_global", ""), CryptoUtils.keyFilePath(this));
            String pwd = CryptoUtils.decryptWithStoredKey(PrefsHelper.getInstance().getString("key_prefer_password_global", ""), CryptoUtils.keyFilePath(this));
            if (!TextUtils.isEmpty(account)) {
                mAccountEt.setText(account);
            }
            if (!TextUtils.isEmpty(pwd)) {
                mPwdEt.setText(pwd);
            }
            setTopBar(R.drawable.icon_back, "登录", 0);
        }
        // Returns false even after calling doLogin, so the keyboard's default handling of the
        // action still runs.
        mPwdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                switch (actionId) {
                    // 2 is EditorInfo.IME_ACTION_GO
                    case 2:
                        doLogin();
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the top-bar back button is handled; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.base_top_left:
                finish();
                break;
        }
    }


}
