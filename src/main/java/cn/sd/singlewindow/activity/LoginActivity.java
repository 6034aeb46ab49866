/*
 * Drives a two-tab login screen: one tab takes an account and password, the other an account, a
 * mobile number and an SMS code. initUI binds the views, prefills the inputs from GlobalUser,
 * shows the tab chosen by loginType and resumes the SMS button countdown if the last send was
 * under 60 seconds ago. Both login paths copy the entered values into GlobalUser, show a progress
 * dialog and call LoginManager, whose callback reaches handleLoginResult to close the screen or
 * show the error. An SMS code request checks the mobile number, then shows a captcha dialog whose
 * confirm button sends the request and, on success, records the send time and starts the handler
 * countdown that freeMe cancels.
 */
package cn.sd.singlewindow.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.holder.MenuItemHolder;
import cn.sd.singlewindow.repository.bean.MenuItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.LoginManager;
import com.belvolio.logistics.bean.LoginEvent;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.config.ServerConfig;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.AppUtils;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.util.ToastUtil;
import com.brisatro.logistics.common.widgets.MessageDialog.AlertDialogBuilder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.dcloud.common.adapter.util.DeviceInfo;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.aa_login_top) View loginTop;

    // 登录类型
    @BindView(R.id.login_type_sd_view) View sdBtnView;
    @BindView(R.id.login_type_standard_view) View standardBtnView;
    @BindView(R.id.login_type_standard) TextView btnStandard;   // 短信验证码登录
    @BindView(R.id.login_type_sd) TextView btnSd;   // 山东原始单一窗口登录
    @BindView(R.id.login_type_sd_underline) View sdUnderline;
    @BindView(R.id.login_type_standard_underline) View standardUnderline;
    @BindView(R.id.login_view_standard) View viewStandard;  // 短信
    @BindView(R.id.login_view_sd) View viewSd;      // 账号、密码

    // 通用新
    @BindView(R.id.login_account_standard) EditText etAccStandard;
    @BindView(R.id.login_mobile_standard) EditText etMobile;
    @BindView(R.id.login_smsCode) EditText etSmsCode;
    @BindView(R.id.login_smsCode_get) Button btnSmsCodeGet;
    @BindView(R.id.login_tip_standard) TextView tvTipStandard;

    // 山东原始
    @BindView(R.id.login_account) EditText etAccSd;
    @BindView(R.id.login_pwd) EditText etPwdSd;
    @BindView(R.id.login_tip) TextView tvTipSd;

    private Unbinder unbinder;

    /**
     * Starts at 0, so the account and password tab shows first; only the tab clicks in onViewClick
     * change it.
     */
    int loginType; // 0 山东原始登录， 1 通用短信登录

    MenuItem menuItem;
    /**
     * Counts up once per countdown tick; the SMS button stays disabled while the value is 60 or
     * less.
     */
    long smsCountdown = 0;  // 距上次发送的秒数
    /**
     * Created during construction of the activity, so it is bound to the main looper and
     * countdownRunnable can touch views directly.
     */
    Handler handler = new Handler(); // 处理倒计时

    @Override
    protected void initUI(Bundle savedInstanceState) {

        addContentView(R.layout.aa_layout_activity_login);
        // Binding must follow addContentView so the bound views already exist; the returned
        // Unbinder is kept so freeMe can release it.
        unbinder = ButterKnife.bind(this);

        ((RelativeLayout.LayoutParams) loginTop.getLayoutParams()).setMargins(0, DeviceInfo.getStatusHeight(this) + 20, 0, 0);

        // The menu item arrives as a JSON string extra; handleLoginResult copes with it being null
        // and then only finishes.
        menuItem = JSON.parseObject(getIntent().getStringExtra("menuItem"), MenuItem.class);
        etAccStandard.setText(GlobalUser.getInstance().getUserId());
        etAccSd.setText(GlobalUser.getInstance().getUserId());
        // The mobile field is prefilled from getCompanyName, the same value loginBySmsCode writes
        // the entered mobile into, so the last number used reappears.
        etMobile.setText(GlobalUser.getInstance().getCompanyName());
        etPwdSd.setText(GlobalUser.getInstance().getPassword());

        // The tip is rendered as HTML, and tapping it copies the getAddress value only when that
        // value is not blank; otherwise any click listener is cleared.
        if (StringUtils.isBlank(GlobalUser.getInstance().getDepartment())) {
            tvTipSd.setText("");
        } else {
            tvTipSd.setText(Html.fromHtml(GlobalUser.getInstance().getDepartment()));
            if (StringUtils.isBlank(GlobalUser.getInstance().getAddress())) {
                tvTipSd.setOnClickListener(null);
            } else {
                tvTipSd.setOnClickListener(v -> copyResetUrl(v));
            }
        }
        if (StringUtils.isBlank(GlobalUser.getInstance().getRegion())) {
            tvTipStandard.setText("");
        } else {
            tvTipStandard.setText(Html.fromHtml(GlobalUser.getInstance().getRegion()));
        }

        updateTabUi();

        // 距上次发送短信验证码不足60秒时，继续倒计时
        long lastSendTime = PrefsHelper.getInstance().getLong("sms_last_send_time", 0L);
        // Example: a send saved 25,400 ms ago gives 25 seconds, so the countdown resumes and its
        // first tick shows "34s". With no saved time the default 0 makes the gap huge and nothing
        // starts.
        long mss = Calendar.getInstance().getTimeInMillis() - lastSendTime;
        smsCountdown = mss / 1000L;
        // Both bounds matter: a gap of 60 seconds or more means the button is already usable, and
        // a gap of 0 or less (clock moved back) is ignored.
        if (smsCountdown > 0L && smsCountdown < 60L) {
            startSmsCountdown();
        }
    }

    /**
     * Puts the getAddress value on the clipboard as plain text; any exception is only printed, so
     * a failure shows no toast.
     */
    private void copyResetUrl(View view) {
        try {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("pwdReset", GlobalUser.getInstance().getAddress()));
            ToastUtil.showToast(this, "网址已复制");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void freeMe() {
        // Cancels any pending tick before unbinding, because the tick writes to btnSmsCodeGet,
        // which unbind sets to null.
        handler.removeCallbacks(countdownRunnable);
        if (unbinder!=null) unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void initTopBar() {
        showTopBar(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_top_left) {
            finish();
        }
    }

    @OnClick({ R.id.login_back, R.id.login_sd, R.id.login_standard,
               R.id.login_type_standard, R.id.login_type_sd,
               R.id.login_smsCode_get })
    public void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.login_back:
            onBackPressed();
            break;
        case R.id.login_sd:
            loginByAccount();
            break;
        case R.id.login_standard:
            loginBySmsCode();
            break;
        case R.id.login_smsCode_get:
            requestSmsCode();
            break;
        case R.id.login_type_sd:
            // A tab click that hits the tab already shown returns early, so the views are only
            // restyled on a real switch.
            if (loginType != 1) break;
            loginType = 0;
            updateTabUi();
            break;
        case R.id.login_type_standard:
            if (loginType == 1) break;
            loginType = 1;
            updateTabUi();
            break;
        }
    }

    /**
     * Restyles both tab headers (background, bold text, underline) and shows only the matching
     * form; the other form is GONE, so it takes no space.
     */
    void updateTabUi() {
        if (loginType == 1) {
            standardBtnView.setBackgroundResource(R.drawable.aa_round_right_top_white);
            btnStandard.setTypeface(null, Typeface.BOLD);
            standardUnderline.setVisibility(View.VISIBLE);

            sdBtnView.setBackgroundResource(R.drawable.aa_round_left_top);
            btnSd.setTypeface(null, Typeface.NORMAL);
            sdUnderline.setVisibility(View.INVISIBLE);

            viewStandard.setVisibility(View.VISIBLE);
            viewSd.setVisibility(View.GONE);
        } else {
            standardBtnView.setBackgroundResource(R.drawable.aa_round_right_top);
            btnStandard.setTypeface(null, Typeface.NORMAL);
            standardUnderline.setVisibility(View.INVISIBLE);

            sdBtnView.setBackgroundResource(R.drawable.aa_round_left_top_white);
            btnSd.setTypeface(null, Typeface.BOLD);
            sdUnderline.setVisibility(View.VISIBLE);

            viewStandard.setVisibility(View.GONE);
            viewSd.setVisibility(View.VISIBLE);
        }
    }


    void loginByAccount() {
        String account = etAccSd.getText().toString().trim();
        String pwd = etPwdSd.getText().toString().trim();
        if (StringUtils.isBlank(account)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isBlank(pwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Credentials go into GlobalUser before login because loginWithPassword is given no
        // credentials, only a callback.
        GlobalUser.getInstance().setUserId(account);
        GlobalUser.getInstance().setPassword(pwd);

        // Only a password judged weak on an account judged default triggers the warning; the user
        // may still continue, or open a page on changing the password, which leaves this screen
        // open.
        if (AppUtils.isPasswordWeak(pwd) && AppUtils.isDefaultAccount(account)) {
            new AlertDialogBuilder(this)
                    .setMessage(GlobalUser.getInstance().getAuthInfo().getMessage())
                    .setPositiveButton("继续登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            createDialog(true);
                            // Same login call as the normal path below, made only after the user
                            // confirms.
                            LoginManager.getInstance().loginWithPassword(e -> handleLoginEvent(e));
                        }
                    })
                    .setNegativeButton("如何修改密码?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(LoginActivity.this, CSWebActivity.class);
                            intent.putExtra("url", GlobalUser.getInstance().getAuthInfo().getUrl());
                            intent.putExtra("title", "如何修改密码");
                            LoginActivity.this.startActivity(intent);
                        }
                    })
                    .create()
                    .show();

            return;
        }
        createDialog(true);
        LoginManager.getInstance().loginWithPassword(e -> handleLoginEvent(e));
    }

    private void handleLoginEvent(LoginEvent e) {
        handleLoginResult(e);
    }


    void loginBySmsCode() {
        String smsCode = etSmsCode.getText().toString().trim();
        if (StringUtils.isBlank(smsCode)) {
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The SMS path stores the account and mobile in GlobalUser; only the code itself is passed
        // to loginWithMobile.
        GlobalUser.getInstance().setUserId(etAccStandard.getText().toString().trim());
        GlobalUser.getInstance().setCompanyName(etMobile.getText().toString().trim());

        createDialog(true);
        LoginManager.getInstance().loginWithMobile(smsCode, e -> onLoginEvent(e));

    }

    private void onLoginEvent(LoginEvent e) {
        handleLoginResult(e);
    }


    public void handleLoginResult(LoginEvent e) {
        Log.e(getClass().getSimpleName(), "onLoginResult: "+JSON.toJSONString(e));
        // The progress dialog shown by either login path is closed before the result is handled.
        dismissDialog();

        if (e.isSuccess()) {
            // 登录成功后把菜单项通过事件发出
            if (menuItem == null) {
                finish();
            } else {
                // On success the screen finishes and, when a menu item came with the intent, it is
                // posted on the default EventBus wrapped in a MenuItemHolder for whoever
                // subscribes.
                finish();
                EventBus.getDefault().post(new MenuItemHolder(menuItem));
            }
            return;
        }
        showMessage(e.getMsg());
    }


    void requestSmsCode() {
        String account = etAccStandard.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        if (StringUtils.isBlank(account)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }

        //判断是否是手机号
        String regex="^1[3456789]\\d{9}$";
        // Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9; for example
        // 13812345678 passes, 12812345678 fails.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobile);
        if(!m.matches()){
            ToastUtil.showToast(this,"手机号填写格式错误");
            return;
        }

        // The captcha dialog is built fresh on each request; tapping the image reloads it, and
        // confirm hands the typed text, account and mobile to sendSmsCode.
        View dialogView =
                LayoutInflater.from(this).inflate(R.layout.dialog_login_standard_kaptcha, null);
        final EditText etCaptchaCode = (EditText) dialogView.findViewById(R.id.input_kaptcha);
        final ImageView imgCaptchaCode = (ImageView) dialogView.findViewById(R.id.img_kaptcha);
        etCaptchaCode.setText("");
        imgCaptchaCode.setOnClickListener((v)->refreshCaptcha(imgCaptchaCode, v));
        loadCaptcha(imgCaptchaCode);

        new AlertDialogBuilder(this)
                .setTitle("获取短信验证码")
                .setView(dialogView)
                .setPositiveButton(
                        "确 定", (dialog, which) -> sendSmsCode(etCaptchaCode, account, mobile, dialog, which))
                .setNegativeButton("取 消", (dialog, which) -> dialog.dismiss())
                .create()
                .cancelable(false)
                .show();
    }

    private void loadCaptcha(ImageView imgCaptcha) {
        // The deviceId is the getEmail value, the same value sendSmsCode passes to
        // getSMSVerifyCode.
        String imageUrl = ServerConfig.serverUrl + "/swmob/public/kaptcha?deviceId="
                + GlobalUser.getInstance().getEmail();
        try {
            // The signature uses the current time as Glide's cache key, so each load fetches a new
            // captcha image instead of reusing a cached one.
            Glide.with(this)
                    .load(imageUrl)
                    .centerInside()
                    .placeholder(R.drawable.icon_img_none)
                    .error(R.drawable.icon_img_none)
                    .signature(new ObjectKey(Long.toString(System.currentTimeMillis())))
                    .into(imgCaptcha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshCaptcha(ImageView imgCaptcha, View v) {
        loadCaptcha(imgCaptcha);
    }


    private void sendSmsCode(EditText etCaptchaCode, String account, String mobile, DialogInterface dialog, int which) {

        // The captcha text is not trimmed, unlike the other inputs; an empty value only shows a
        // toast and sends nothing.
        String captchaCode = etCaptchaCode.getText().toString();
        if (TextUtils.isEmpty(captchaCode)) {
            Toast.makeText(this, "请输入图形验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        createDialog(true);
        WebRequest.getInstance().getSMSVerifyCode(account, mobile, captchaCode,
                GlobalUser.getInstance().getEmail(), new Observer<JSONObject>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject entity) {
                // A null response is handled as a failure with the default message.
                if (entity == null) {
                    onError(new Throwable("短信验证码发送失败"));
                    return;
                }
                dismissDialog();
                dialog.dismiss();
                int code = entity.getIntValue("code");
                try {
                    // Code 0 means sent, code 1 shows the server message through showMessage, and
                    // any other code goes through onError to a message dialog.
                    if (code == 0) {
                        // Resetting to 0 gives a full 60-second countdown, and the saved send time
                        // lets a reopened screen resume it.
                        smsCountdown = 0L;
                        PrefsHelper.getInstance().putLong2("sms_last_send_time",
                                Calendar.getInstance().getTimeInMillis());
                        startSmsCountdown();
                        Toast.makeText(LoginActivity.this, "短信验证码发送成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else if (code == 1) {
                        showMessage(entity.getString("msg"));
                    } else {
                        onError(new Throwable(entity.getString("msg")));
                    }
                } catch (Exception e) {
                    // Any exception while reading the response is reported through the same
                    // onError path.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                dialog.dismiss();
                String msg = "短信验证码发送失败";
                // The exception's message replaces the default text when it is present and
                // non-empty.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) msg = e.getMessage();
                showMessageDialog("提示", msg);

            }

            @Override
            public void onComplete() {
                // Nothing to do
            }
        });

    }



    /**
     * Removing before posting keeps a single tick chain running even if this is called twice.
     */
    void startSmsCountdown() {
        handler.removeCallbacks(countdownRunnable);
        handler.postDelayed(countdownRunnable, 1000L);
    }

    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick after the activity starts finishing does nothing and schedules no further
            // tick, which ends the chain.
            if (isFinishing()) return;
            smsCountdown++;
            // Trace from 0: ticks 1 to 60 show "59s" down to "0s" with the button disabled; tick
            // 61 restores the enabled button and stops rescheduling.
            if (smsCountdown > 60L) {
                btnSmsCodeGet.setBackgroundResource(R.drawable.bg_btn_1_normal);
                btnSmsCodeGet.setTextColor(getResources().getColor(R.color.white));
                btnSmsCodeGet.setText("获取验证码");
                btnSmsCodeGet.setEnabled(true);
            } else {
                btnSmsCodeGet.setBackgroundResource(R.drawable.bg_btn_1_unable);
                btnSmsCodeGet.setText((60L - smsCountdown) + "s");
                btnSmsCodeGet.setTextColor(getResources().getColor(R.color.text_gray));
                btnSmsCodeGet.setEnabled(false);
                handler.postDelayed(this, 1000L);
            }
        }
    };

}
