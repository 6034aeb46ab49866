package com.belvolio.logistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.sd.singlewindow.R;

import com.brisatro.logistics.common.util.PrefsHelper;

import java.util.Calendar;

/**
 * Base of the app's screens: a frame with a top bar (back button, title, right action) above the
 * screen's content, a loading dialog, message display and the password login hand-off.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Handler handler;
    protected View topBar;
    protected TextView titleText;
    protected ViewGroup contentLayout;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        initWindow();
        setContentView(R.layout.activity_base);
        topBar = findViewById(R.id.base_top_bar);
        titleText = findViewById(R.id.base_top_title);
        contentLayout = findViewById(R.id.base_content);
        findViewById(R.id.base_top_left).setOnClickListener(this);
        findViewById(R.id.base_top_right).setOnClickListener(this);
        initTopBar();
        initUI(savedInstanceState);
    }

    protected abstract void initUI(Bundle savedInstanceState);

    /**
     * Releases what initUI bound; called from onDestroy.
     */
    protected void freeMe() {
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        freeMe();
        super.onDestroy();
    }

    /**
     * Top-left back button closes the screen; subclasses that override onClick call super or
     * handle R.id.base_top_left themselves.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_top_left) {
            finish();
        }
    }

    /**
     * Hook run before the content is set, for window flags.
     */
    protected void initWindow() {
    }

    /**
     * true: full screen without the status bar; false: the normal window.
     */
    protected void applyWindowMode(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Hook run after the top bar exists and before initUI.
     */
    protected void initTopBar() {
    }

    protected void showTopBar(boolean visible) {
        topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void addContentView(int layoutRes) {
        LayoutInflater.from(this).inflate(layoutRes, contentLayout, true);
    }

    public void addContentView(View view) {
        contentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * leftIcon 0 hides the back button, rightIcon 0 and an empty rightText hide the right action.
     */
    public void setTopBar(int leftIcon, String title, int rightIcon, String rightText) {
        ImageView left = findViewById(R.id.base_top_left);
        left.setVisibility(leftIcon == 0 ? View.INVISIBLE : View.VISIBLE);
        if (leftIcon != 0) {
            left.setImageResource(leftIcon);
        }
        titleText.setText(title);
        TextView right = findViewById(R.id.base_top_right);
        right.setText(rightText);
        right.setCompoundDrawablesWithIntrinsicBounds(rightIcon > 0 ? rightIcon : 0, 0, 0, 0);
        right.setVisibility(rightIcon > 0 || (rightText != null && rightText.length() > 0) ? View.VISIBLE : View.INVISIBLE);
        showTopBar(true);
    }

    public void setTopBar(int leftIcon, String title, int rightIcon) {
        setTopBar(leftIcon, title, rightIcon, null);
    }

    public void setTopBar(int leftIcon, int titleRes, int rightIcon) {
        setTopBar(leftIcon, getString(titleRes), rightIcon, null);
    }

    /**
     * Shows the loading dialog; cancelable lets back close it.
     */
    public void createDialog(boolean cancelable) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(new ProgressBar(this));
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessageDialog(String title, String msg) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * Logs in with the account and password already set on GlobalUser; the result arrives in
     * onLoginResult on the main thread. A failure clears the password.
     */
    protected void startLogin() {
        createDialog(false);
        LoginManager.getInstance().setContext(this);
        LoginManager.getInstance().loginWithPassword(event -> handler.post(() -> {
            dismissDialog();
            if (!event.isSuccess()) {
                showMessage(event.getMsg());
                clearPassword();
            }
            onLoginResult(event.isSuccess());
        }));
    }

    public void onLoginResult(boolean success) {
    }

    /**
     * Counts a failed login of this account for a login screen's 5-failures lock, under the keys
     * key_prefer_login_fail_SCENE_failCount_ / _failTime_ that the screen reads.
     */
    protected void countLoginFailure(String scene, String account) {
        PrefsHelper.getInstance().putInt2("key_prefer_login_fail_" + scene + "_failCount_" + account,
                PrefsHelper.getInstance().getInt("key_prefer_login_fail_" + scene + "_failCount_" + account, 0) + 1);
        PrefsHelper.getInstance().putLong2("key_prefer_login_fail_" + scene + "_failTime_" + account, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Hook: forget the typed password after a failed login.
     */
    protected void clearPassword() {
    }

    /**
     * The module (system) code the logged-in screen works under, e.g. "13" after a station login.
     */
    protected String systemCode;

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    /**
     * Switches list screens between browsing and multi-select.
     */
    public void setBatchMode(boolean batchMode) {
        onBatchModeChanged(batchMode);
    }

    public void onBatchModeChanged(boolean batchMode) {
    }
}
