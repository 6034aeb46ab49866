/*
 * Robolectric tests drive the main screen's mine tab against StandIn.server(). They cover the
 * header logged out and logged in, an SMS login whose expired session is renewed, logout through a
 * confirm dialog, the image-cache size and clearing, the update check and the about page. Each
 * test starts with StandIn.use() and ends with StandIn.closeAll(), and reads the screen through
 * the tap and text helpers. Expected values come from the same server the app talks to, through
 * StandIn.get, StandIn.user or codeFor, so the checks follow whatever data it serves.
 */
package cn.sd.singlewindow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;
import cn.sd.singlewindow.activity.AboutUsActivity;
import cn.sd.singlewindow.activity.LoginActivity;
import cn.sd.singlewindow.activity.SingleWindowMainActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.LoginManager;
import com.belvolio.logistics.bean.LoginEvent;
import com.bumptech.glide.Glide;
import com.brisatro.logistics.common.session.GlobalUser;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import miniapp.launcher.MiniAppLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine tab: the account header, logout, clearing the image cache, the update check and the
 * about page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        StandIn.use();
        // As in a new process: Glide's disk cache is this test's cache folder, not an earlier test's.
        Glide.tearDown();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /**
     * Expects a controller already started by StandIn.start and returns its activity after
     * switching to the mine tab. The caller keeps the controller for lifecycle steps such as the
     * return from login.
     */
    private static SingleWindowMainActivity mineTab(ActivityController<SingleWindowMainActivity> controller) {
        SingleWindowMainActivity main = controller.get();
        tap(main, R.id.mine_tab);
        return main;
    }

    /** A tap, then the main thread runs what it posted (Butterknife drops a tap that follows another before that). */
    private static void tap(SingleWindowMainActivity main, int id) {
        StandIn.tap(main.findViewById(id));
    }

    /**
     * Throws ClassCastException if the id is not a TextView. The result is the displayed text, so
     * a cleared label compares equal to "".
     */
    private static String text(SingleWindowMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The code the stand-in answers a swmob call with, for that session token. */
    private static int codeFor(String token) throws Exception {
        // Asks the same server the app uses, carrying only the given token as the JSESSIONID
        // cookie, so the answer reflects that session and not GlobalUser's current one.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().url() + "/swmob/push/count").openConnection();
        c.setRequestProperty("Cookie", "JSESSIONID=" + token);
        // The 401 for an ended session is read from the JSON body's code, so it relies on the
        // server answering with a readable body. An HTTP error status would make getInputStream
        // throw instead.
        try (InputStream in = c.getInputStream()) {
            // fastjson's getIntValue yields 0 when the body has no code, which reads the same as a
            // live session.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getIntValue("code");
        }
    }

    @Test
    public void headerFollowsTheLoginAndTappingItOpensLogin() throws Exception {
        ActivityController<SingleWindowMainActivity> controller = StandIn.start(SingleWindowMainActivity.class, null);
        SingleWindowMainActivity main = mineTab(controller);
        // Logged out, the header shows the login prompt and the logout row is hidden.
        assertEquals("立即登录", text(main, R.id.aa_mine_username));
        assertEquals(View.GONE, main.findViewById(R.id.aa_mine_logout).getVisibility());

        tap(main, R.id.aa_mine_username);
        // The header tap must start LoginActivity; that screen itself is not run here.
        StandIn.next(main, LoginActivity.class);

        // Back from a good login: the account and its company.
        StandIn.logIn("lina");
        // Walks the main screen through the lifecycle of coming back from another activity, so the
        // header is checked as it looks after returning, not straight after logIn.
        controller.pause().stop().restart().start().resume();
        assertEquals("lina", text(main, R.id.aa_mine_username));
        assertEquals(StandIn.user("lina").getString("companyName"), text(main, R.id.aa_mine_company));
        assertEquals(View.VISIBLE, main.findViewById(R.id.aa_mine_logout).getVisibility());
        // Once logged in, the header no longer leads to login: the avatar tap starts nothing.
        tap(main, R.id.aa_mine_avatar);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anSmsLoginShowsItsAccountAndItsExpiredSessionIsRenewed() throws Exception {
        // An SMS login as the login screen makes it (LoginActivityTest drives that screen).
        String mobile = StandIn.user("zhangwei").getString("mobile");
        // The captcha for device id "mine" is fetched first, because the SMS-code request carries
        // captchaFor("mine") for that same id.
        new URL(StandIn.server().url() + "/swmob/public/kaptcha?deviceId=mine").openStream().close();
        StandIn.get("/swmob/public/getSmsCode?account=zhangwei&deviceId=mine&mobile=" + mobile
                + "&captcha=" + StandIn.server().captchaFor("mine"));
        // loginWithMobile is given only the SMS code, so the account and mobile go into GlobalUser
        // beforehand, the mobile through setCompanyName.
        GlobalUser.getInstance().setUserId("zhangwei");
        GlobalUser.getInstance().setCompanyName(mobile);
        LoginManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        // A one-element array lets the callback lambda store the event, since a local it captures
        // cannot be reassigned.
        LoginEvent[] login = new LoginEvent[1];
        LoginManager.getInstance().loginWithMobile(StandIn.server().smsCodeFor(mobile), event -> login[0] = event);
        // The login answers through its callback, so the test waits for an event before opening
        // the screen. The event itself is not checked; the header below is.
        StandIn.waitFor("SMS login", () -> login[0] != null);
        SingleWindowMainActivity main = mineTab(StandIn.start(SingleWindowMainActivity.class, null));
        assertEquals("zhangwei", text(main, R.id.aa_mine_username));
        assertEquals(View.VISIBLE, main.findViewById(R.id.aa_mine_logout).getVisibility());

        // The session expires: the role request behind a home tile renews it and goes on to the item.
        String token = GlobalUser.getInstance().getToken();
        // Only the server forgets the token while GlobalUser keeps it, so the tile's request goes
        // out with the expired session.
        StandIn.server().expire(token);
        // Counted before the click, so the wait needs a launch made by this click.
        int launches = MiniAppLauncher.getLaunches().size();
        main.findViewById(R.id.func_wl_2).performClick();
        StandIn.waitFor("the item opened", () -> MiniAppLauncher.getLaunches().size() > launches);
        // Renewal leaves GlobalUser with a different, live token (code 0) while the old one still
        // answers 401.
        assertEquals(0, codeFor(GlobalUser.getInstance().getToken()));
        assertEquals(401, codeFor(token));
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndTellsTheServer() throws Exception {
        StandIn.logIn("zhangwei");
        String token = GlobalUser.getInstance().getToken();
        // Checked live first, so the 401 at the end can only come from the logout.
        assertEquals(0, codeFor(token));
        SingleWindowMainActivity main = mineTab(StandIn.start(SingleWindowMainActivity.class, null));
        assertEquals("zhangwei", text(main, R.id.aa_mine_username));

        tap(main, R.id.aa_mine_logout);
        AlertDialog dialog = StandIn.dialog();
        assertTrue(StandIn.texts(dialog.getWindow().getDecorView()).contains("确定要退出当前账号吗?"));
        // The checks below are made straight after the confirm click, without waiting.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("立即登录", text(main, R.id.aa_mine_username));
        assertEquals(View.GONE, main.findViewById(R.id.aa_mine_logout).getVisibility());
        assertNull(GlobalUser.getInstance().getToken());
        // All three stored login keys must be removed, not just emptied.
        for (String key : new String[]{"key_prefer_password_global", "key_prefer_token_swmob", "key_prefer_token_logistics"}) {
            assertFalse(key, StandIn.prefs().contains(key));
        }
        // Polled rather than asserted at once, since the server may end the session after the
        // screen has already updated. codeFor's checked exception is rethrown unchecked, so a
        // failed request ends the wait with an error instead of counting as false.
        StandIn.waitFor("the server ended the session", () -> {
            try {
                return codeFor(token) == 401;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void cacheIsShownAndClearedUpdateIsCheckedAndAboutShowsTheVersion() throws Exception {
        // 1.5 MB of images cached by an earlier run.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        // image_manager_disk_cache is Glide's default internal disk cache folder, which is why
        // setUp resets Glide so it picks up this folder.
        cache.mkdirs();
        // setLength makes a 1536 × 1024 = 1,572,864-byte file without writing data. Divided by
        // 1024 × 1024 that is 1.5, shown with two decimals as 1.50MB.
        try (RandomAccessFile f = new RandomAccessFile(new File(cache, "cached.0"), "rw")) {
            f.setLength(1536 * 1024);
        }
        SingleWindowMainActivity main = mineTab(StandIn.start(SingleWindowMainActivity.class, null));
        assertEquals("1.50MB", text(main, R.id.clear_cache_size));
        tap(main, R.id.clear_cache);
        assertTrue(StandIn.texts(StandIn.dialog().getWindow().getDecorView()).contains("确定要清除缓存吗？"));
        StandIn.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the size label is emptied rather than set to a zero size.
        assertEquals("", text(main, R.id.clear_cache_size));
        // The file goes later than the toast and label, so its removal is awaited.
        StandIn.waitFor("cache emptied", () -> !new File(cache, "cached.0").exists());

        // Update: the installed versionCode against the served one.
        JSONObject served = StandIn.get("/swmob/update/config.json");
        // The mutable PackageInfo is the one the shadow package manager hands out, so changing
        // versionCode here changes what the app reads as installed.
        PackageInfo installed = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        installed.versionCode = served.getIntValue("versionCode");
        tap(main, R.id.check_update);
        StandIn.waitFor("no update", () -> "未检测到新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Equal codes gave the no-update toast; one below the served code must bring the dialog.
        installed.versionCode = served.getIntValue("versionCode") - 1;
        tap(main, R.id.check_update);
        // The latest dialog could still be the earlier confirm dialog, so it must also show the
        // served versionName.
        StandIn.waitFor("update dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(served.getString("versionName")));
        StandIn.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts an ACTION_VIEW intent whose data is the served downloadUrl.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(served.getString("downloadUrl"), download.getDataString());

        // About: the app's name and version.
        tap(main, R.id.about_us);
        // StandIn.next returns the started intent, which is then opened to read the about screen.
        // Its version must equal the installed PackageInfo's versionName.
        Intent about = StandIn.next(main, AboutUsActivity.class);
        String texts = StandIn.texts(StandIn.open(AboutUsActivity.class, about).getWindow().getDecorView());
        assertTrue(texts, texts.contains(main.getString(R.string.app_name)));
        assertTrue(texts, texts.contains(installed.versionName));
    }
}
