/*
 * Tests the login screen against StandIn's responses, reaching it as a user would: from a home
 * tile that needs login, or through the splash screen and the Mine page. The account test covers
 * the input checks, the weak-password dialog, a refused password, and the token and login type 0
 * saved after success. The SMS test covers the captcha dialog, the sent code, a countdown that
 * resumes from the saved send time after reopening and recreating, and login by code saving type 1
 * and the mobile. GlobalUser is read for tokens and the device id, and toast waits for an exact
 * latest toast.
 */
package cn.sd.singlewindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.brisatro.logistics.common.session.GlobalUser;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen's jobs: account and password login (checks, weak-password prompt, failure,
 * success handing on the menu item) and SMS login (captcha, SMS code, countdown, login by code),
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        // Home registers with the process-wide EventBus; destroying unregisters it.
        StandIn.closeAll();
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toast(String expected) {
        try {
            // On timeout the failure is rethrown with the toast actually seen, which the wait's
            // own message lacks.
            StandIn.waitFor("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void accountLoginChecksWarnsOfWeakPasswordReportsFailureAndOpensTheItemAfterSuccess() throws Exception {
        SingleWindowMainActivity main = StandIn.open(SingleWindowMainActivity.class, null);
        // The config is fetched so that the tips and the copied link can be compared with it.
        JSONObject config = StandIn.get("/swmob/update/config.json");
        // Waits until the main screen has loaded the login config into GlobalUser; until then the
        // tips are not known.
        StandIn.waitFor("login config", () -> GlobalUser.getInstance().getAuthInfo() != null);

        // A tile that needs login opens the login screen with its item; the tips come from the config.
        StandIn.tap(main.findViewById(R.id.aa_home_common_2));
        LoginActivity login = StandIn.open(LoginActivity.class, StandIn.next(main, LoginActivity.class));
        assertEquals(config.getJSONObject("loginTip").getString("sd"),
                ((TextView) login.findViewById(R.id.login_tip)).getText().toString());
        assertEquals(config.getJSONObject("loginTip").getString("standard"),
                ((TextView) login.findViewById(R.id.login_tip_standard)).getText().toString());
        StandIn.tap(login.findViewById(R.id.login_tip));
        toast("网址已复制");
        // The tip tap puts the config's passReset value on the clipboard.
        assertEquals(config.getJSONObject("loginTip").getString("passReset"), ((ClipboardManager) login
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // The field is cleared explicitly because it may already hold a value.
        type(login, R.id.login_account, "");
        StandIn.tap(login.findViewById(R.id.login_sd));
        toast("请输入账号");
        type(login, R.id.login_account, "zhangwei");
        type(login, R.id.login_pwd, "");
        StandIn.tap(login.findViewById(R.id.login_sd));
        toast("请输入密码");

        // A weak password: the prompt's text and help link come from the config.
        type(login, R.id.login_pwd, "123456");
        StandIn.tap(login.findViewById(R.id.login_sd));
        // "123456" counts as weak, so a prompt appears instead of a request.
        AlertDialog prompt = StandIn.weakPasswordPrompt(login);

        // "继续登录" logs in; the server refuses the wrong password and its message is shown.
        StandIn.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        toast("用户名或密码错误");
        // A refused login keeps the screen open.
        assertFalse(login.isFinishing());

        // The right password: the screen closes and tokens are kept (HomeTest follows the item on).
        type(login, R.id.login_pwd, "Sw@2026abc");
        StandIn.tap(login.findViewById(R.id.login_sd));
        StandIn.waitFor("login to finish", login::isFinishing);
        String token = GlobalUser.getInstance().getToken();
        assertTrue(token != null && !token.isEmpty());
        // Account login keeps its token under the swmob key and records login type 0.
        assertEquals(token, StandIn.prefs().getString("key_prefer_token_swmob", ""));
        assertEquals(0, StandIn.prefs().getInt("key_prefer_login_type", -1));
    }

    @Test
    public void smsLoginChecksSendsTheCodeAfterTheCaptchaCountsDownAndLogsInByCode() {
        // From the launcher (which sets the device id) to the Mine tab's login.
        StandIn.prefs().edit().putString("PRIVACY_AGREE", "1").commit();
        SplashActivity splash = StandIn.open(SplashActivity.class, null);
        StandIn.waitFor("main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        SingleWindowMainActivity main = StandIn.open(SingleWindowMainActivity.class, StandIn.next(splash, SingleWindowMainActivity.class));
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2);
        StandIn.tap(main.findViewById(R.id.aa_mine_username));
        Intent loginIntent = StandIn.next(main, LoginActivity.class);
        LoginActivity login = StandIn.open(LoginActivity.class, loginIntent);
        // This tab switches the visible form from account login to SMS login.
        StandIn.tap(login.findViewById(R.id.login_type_standard));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_view_standard).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_view_sd).getVisibility());

        String mobile = "13800000001";
        Button get = login.findViewById(R.id.login_smsCode_get);
        type(login, R.id.login_account_standard, "");
        StandIn.tap(get);
        toast("请输入账号");
        type(login, R.id.login_account_standard, "zhangwei");
        type(login, R.id.login_mobile_standard, "1380000");
        // A seven-digit mobile fails the format check, so no captcha dialog appears.
        StandIn.tap(get);
        toast("手机号填写格式错误");
        type(login, R.id.login_mobile_standard, mobile);

        // The captcha dialog loads its image from the server, which issues the digits for this device.
        String deviceId = GlobalUser.getInstance().getEmail();
        StandIn.tap(get);
        AlertDialog captcha = StandIn.dialog();
        ImageView image = captcha.findViewById(R.id.img_kaptcha);
        // Also waits for the image to differ from the icon_img_none placeholder, i.e. for the
        // loaded captcha to be shown.
        StandIn.waitFor("captcha image", () -> StandIn.server().captchaFor(deviceId) != null && image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.icon_img_none);
        // Confirming with an empty captcha shows a toast and leaves the dialog open.
        StandIn.tap(captcha.getButton(DialogInterface.BUTTON_POSITIVE));
        toast("请输入图形验证码");
        assertTrue(captcha.isShowing());
        // A wrong captcha: the server's message, no code sent.
        String issued = StandIn.server().captchaFor(deviceId);
        ((EditText) captcha.findViewById(R.id.input_kaptcha)).setText(issued.equals("0000") ? "1111" : "0000");
        StandIn.tap(captcha.getButton(DialogInterface.BUTTON_POSITIVE));
        toast("图形验证码错误，请重新输入");
        // Nothing was recorded for the mobile, so no SMS was sent.
        assertNull(StandIn.server().smsCodeFor(mobile));

        // The right captcha: code sent, and the button counts down.
        StandIn.tap(get);
        AlertDialog captcha2 = StandIn.dialog();
        // The new dialog loads a new image, so the server issues a fresh code to read.
        StandIn.waitFor("new captcha", () -> StandIn.server().captchaFor(deviceId) != null);
        ((EditText) captcha2.findViewById(R.id.input_kaptcha)).setText(StandIn.server().captchaFor(deviceId));
        StandIn.tap(captcha2.getButton(DialogInterface.BUTTON_POSITIVE));
        toast("短信验证码发送成功");
        assertFalse(captcha2.isShowing());
        assertTrue(StandIn.server().smsCodeFor(mobile) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after sending, the button reads 59s and is disabled: a 60-second countdown
        // that ticks each second.
        assertEquals("59s", get.getText().toString());
        assertFalse(get.isEnabled());

        // Reopened 10 s later, the screen resumes the countdown, then frees the button.
        long sentAt = StandIn.prefs().getLong("sms_last_send_time", 0L);
        assertTrue(sentAt > 0L);
        // Moving the saved send time back by 10 s makes the reopened screen act as if 10 s had
        // passed.
        StandIn.prefs().edit().putLong("sms_last_send_time", sentAt - 10_000L).commit();
        login.finish();
        ActivityController<LoginActivity> controller = StandIn.start(LoginActivity.class, loginIntent);
        login = controller.get();
        Button get2 = login.findViewById(R.id.login_smsCode_get);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int left = Integer.parseInt(get2.getText().toString().replace("s", ""));
        // Expected near 60 − 10 − 1 = 49; the 45 to 49 range allows for real time spent between
        // the steps.
        assertTrue("resumed at " + left, left <= 49 && left >= 45);
        assertFalse(get2.isEnabled());

        // Turned while counting (destroyed without finishing): the new screen goes on counting.
        controller.recreate();
        login = controller.get();
        get2 = login.findViewById(R.id.login_smsCode_get);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        left = Integer.parseInt(get2.getText().toString().replace("s", ""));
        assertTrue("resumed after turning at " + left, left <= 49 && left >= 45);
        assertFalse(get2.isEnabled());
        // Sixty more seconds end the countdown, restoring the label and enabling the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", get2.getText().toString());
        assertTrue(get2.isEnabled());

        // Login by code: empty, wrong (the server's message), then the code the server sent.
        StandIn.tap(login.findViewById(R.id.login_type_standard));
        // Fields are typed again so the test does not depend on what recreation restored.
        type(login, R.id.login_account_standard, "zhangwei");
        type(login, R.id.login_mobile_standard, mobile);
        type(login, R.id.login_smsCode, "");
        StandIn.tap(login.findViewById(R.id.login_standard));
        toast("请输入短信验证码");
        String code = StandIn.server().smsCodeFor(mobile);
        // A wrong six-digit code, chosen in the same way as the captcha, so it cannot equal the
        // one sent.
        type(login, R.id.login_smsCode, code.equals("000000") ? "111111" : "000000");
        StandIn.tap(login.findViewById(R.id.login_standard));
        toast("短信验证码错误或已失效");
        assertFalse(login.isFinishing());
        type(login, R.id.login_smsCode, code);
        StandIn.tap(login.findViewById(R.id.login_standard));
        StandIn.waitFor("login to finish", login::isFinishing);
        String token = GlobalUser.getInstance().getSessionId();
        assertTrue(token != null && !token.isEmpty());
        // SMS login keeps the session id under the logistics key, records login type 1 and stores
        // the mobile.
        assertEquals(token, StandIn.prefs().getString("key_prefer_token_logistics", ""));
        assertEquals(1, StandIn.prefs().getInt("key_prefer_login_type", -1));
        assertEquals(mobile, StandIn.prefs().getString("key_prefer_mobile_global", ""));
        // After the login, what the server holds for the mobile is no longer the code just used.
        assertNotEquals(code, StandIn.server().smsCodeFor(mobile));
    }
}
