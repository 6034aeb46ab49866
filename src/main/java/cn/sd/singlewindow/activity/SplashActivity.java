/*
 * Runs the splash screen. It first makes sure the device has a persisted random UUID app id, which
 * it records as the global user's email. If the privacy flag in preferences is not "1", it shows a
 * dialog that cannot be cancelled, with clickable links to the service agreement and privacy
 * pages. Agreeing stores the flag, starts push and schedules the main screen; rejecting closes the
 * activity. If consent was already given, push starts and the main screen opens after a two-second
 * delay, and freeMe cancels that pending delay and releases the view bindings.
 */
package cn.sd.singlewindow.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.singlewindow.MyApplication;
import cn.sd.singlewindow.R;

import com.belvolio.logistics.BaseActivity;
import com.brisatro.logistics.common.config.ServerConfig;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.PrefsHelper;
import com.brisatro.logistics.common.widgets.MessageDialog;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    private Unbinder unbinder;
    /**
     * Holds the pending two-second delay so freeMe can dispose it; otherwise the main activity
     * could still be launched after this screen is torn down.
     */
    private Disposable splashTimer;

    @BindView(R.id.panel_province)
    protected View province;
    @BindView(R.id.pro_selected)
    protected RadioGroup proSelected;
    @BindView(R.id.btn_enter)
    protected TextView enter;


    private static String logTag = SplashActivity.class.getSimpleName();

    @Override
    protected void initUI(Bundle bundle) {
        addContentView(R.layout.activity_splash);
        // Binding must follow addContentView, because the required views are looked up in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        showTopBar(false);

        Log.i(logTag, "start");


        // 生成 app id
        String appId = PrefsHelper.getInstance().getString("key_prefer_app_id", "");
        // The id is generated only when the stored value is blank, which includes the "" default
        // on a first launch; later launches reuse the same UUID.
        if (StringUtils.isBlank(appId)) {
            appId = UUID.randomUUID().toString();
            PrefsHelper.getInstance().putString2("key_prefer_app_id", appId);
        }

        // 记录前端设备 ID
        GlobalUser.getInstance().setEmail(appId);

        // 检查隐私声明
        if (!"1".equals(PrefsHelper.getInstance().getString("PRIVACY_AGREE", ""))) {
            // 显示隐私声明对话框
            View vPrivacy = LayoutInflater.from(this).inflate(R.layout.layout_privacy, null);
            TextView textView = vPrivacy.findViewById(R.id.privacy_tv);
            SpannableString sp = buildPrivacyText();
            textView.setText(sp);
            // Without LinkMovementMethod the ClickSpan ranges render as plain text and never
            // receive clicks.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            // The two buttons are the only way out of the dialog: agreeing proceeds, and rejecting
            // closes the app screen.
            Dialog dialog = new MessageDialog.AlertDialogBuilder(this)
                    .setTitle("服务协议及隐私政策")
                    .setView(vPrivacy)
                    .setPositiveButton("同意并继续", (dialog1, which) -> onPrivacyAgreed(dialog1, which))
                    .setNegativeButton("不同意", (dialog1, which) -> onPrivacyRejected(dialog1, which))
                    .create().cancelable(false);
            // Together with cancelable(false) on the builder, this keeps back presses and outside
            // touches from dismissing the dialog.
            dialog.setCancelable(false);

            dialog.show();
        } else {
            // Push is started here only because consent was already recorded on an earlier launch.
            PushAgent.getInstance(this).onAppStart();
            // 隐私声明已同意，延时2秒跳转
            enterMainAfterDelay();
        }
    }

    SpannableString buildPrivacyText() {
        //服务协议
        View.OnClickListener protocolClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("protocolClick : " + view);
                Intent intent = new Intent(SplashActivity.this, CSWebActivity.class);
                intent.putExtra("title", "服务协议");
                // The URL is read from ServerConfig.serverUrl when the link is clicked, so it
                // follows the configured server at that moment.
                intent.putExtra("url", ServerConfig.serverUrl + "/swmob/update/protocol.html");
                SplashActivity.this.startActivity(intent);
            }
        };

        //隐私政策
        View.OnClickListener privacyClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("privacyClick : " + view);
                Intent intent = new Intent(SplashActivity.this, CSWebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", ServerConfig.serverUrl + "/swmob/update/privacy.html");
                SplashActivity.this.startActivity(intent);
            }
        };

        String x = "请你务必审慎阅读、充分理解服务协议和隐私政策各条款:\n" +
                "(1)《隐私政策》中关于个人设备用户信息的收集和使用说明。\n" +
                "(2)《隐私政策》中与第三方DSK类服务商数据共享、相关信息收集和使用说明。\n" +
                "\n" +
                "服务协议、隐私政策说明:\n" +
                "阅读完整的《服务协议》、《隐私政策》了解详细内容。";

        SpannableString sp = new SpannableString(x);

        // 末行的《服务协议》与《隐私政策》可点击
        sp.setSpan(new ClickSpan(protocolClick), x.indexOf("《", 112), x.indexOf("》", 112) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // These fixed offsets must be kept in step with the text in x; editing the wording shifts
        // the positions and puts the link on the wrong characters. The end index is exclusive.
        sp.setSpan(new ClickSpan(privacyClick), 122, 128, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }


    /**
     * Adapts a View.OnClickListener to a ClickableSpan so each link in the text can reuse an
     * ordinary click handler.
     */
    class ClickSpan extends ClickableSpan implements View.OnClickListener {
        final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }
    }


    /**
     * Observable.just(0) emits one value after the delay. observeOn moves it to the main thread so
     * startActivity and finish run on the UI thread. Errors are swallowed, so a failed timer
     * leaves the user on the splash screen.
     */
    private void enterMainAfterDelay() {
        splashTimer = Observable.just(0)
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {

                    @Override
                    public void onNext(Integer value) {
                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, SingleWindowMainActivity.class));

                        // Finishing removes the splash from the back stack, so backing out of the
                        // main screen does not return here.
                        finish();

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    protected void initWindow() {
        applyWindowMode(false);
    }

    private void onPrivacyAgreed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The flag is saved before push is set up, so the dialog is skipped on the next launch.
        PrefsHelper.getInstance().putString2("PRIVACY_AGREE", "1");

        // 设置推送
        MyApplication.getInstance().initPush();
        PushAgent.getInstance(this).onAppStart();

        enterMainAfterDelay();
    }

    private void onPrivacyRejected(DialogInterface dialog, int which) {
        // No flag is stored, so the dialog appears again on the next launch.
        finish();
    }

    /**
     * Back presses are ignored, so the user can neither skip the consent dialog nor leave during
     * the delay.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void freeMe() {
        // splashTimer is null if the user never agreed, because the delay is scheduled only after
        // consent.
        if (splashTimer != null) {
            splashTimer.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
