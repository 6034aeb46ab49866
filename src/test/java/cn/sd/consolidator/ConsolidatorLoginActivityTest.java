/*
 * Drives the consolidator login screen, opened by a plain intent, through several cases. These are
 * prefill from saved prefs, the blank-field checks, the weak-password prompt, the failure lock
 * kept in prefs, and a successful login that launches a mini-program. A second test covers an
 * account without the roles. The helpers type into fields, wait for a toast by its latest text,
 * and read the app's prefs. The fail count and fail time are per-account pref keys that the test
 * writes directly to move the lock's clock without waiting.
 */
package cn.sd.consolidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;
import cn.sd.singlewindow.activity.SingleWindowMainActivity;

import com.belvolio.logistics.UserPrefs;
import com.brisatro.logistics.common.session.GlobalUser;


import miniapp.launcher.MiniAppLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The consolidator login, started by its manifest entry: prefill, checks, weak-password prompt,
 * the 5-failures lock, login and the roles check that opens the mini-program or refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsolidatorLoginActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    private <T extends Activity> T open(Class<T> type) {
        // The intent carries only the application context and the class, with no extras, so the
        // screen takes its starting values from prefs.
        return StandIn.open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toast(String expected) {
        // The toast shows up after work posted to the main looper, so this idles the looper until
        // the latest toast matches. The failure message names the last toast seen.
        StandIn.waitFor("toast " + expected + ", last: " + ShadowToast.getTextOfLatestToast(),
                () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String saved(String key) {
        // A missing key reads as an empty string, so a cleared value and one never saved compare
        // alike.
        return StandIn.prefs().getString(key, "");
    }

    @Test
    public void prefillsChecksWarnsLocksAndOpensTheMiniProgramForAConsolidator() throws Exception {
        // The weak-password tip comes from the config the home screen loads in this process.
        open(SingleWindowMainActivity.class);
        // Waiting for GlobalUser's auth info, which the home screen's load fills, makes sure the
        // config behind the weak-password tip is loaded before the login screen checks a password.
        StandIn.waitFor("login config", () -> GlobalUser.getInstance().getAuthInfo() != null);
        Context app = RuntimeEnvironment.getApplication();
        // Saved before the login screen opens, so the screen's create reads them into the two
        // fields, as the asserts below show.
        UserPrefs.setAccount("zhangwei", app);
        UserPrefs.setPassword("old-pass", app);

        ConsolidatorLoginActivity login = open(ConsolidatorLoginActivity.class);
        assertEquals("登录", ((TextView) login.findViewById(R.id.base_top_title)).getText().toString());
        assertEquals("zhangwei", ((EditText) login.findViewById(R.id.sw_login_account)).getText().toString());
        assertEquals("old-pass", ((EditText) login.findViewById(R.id.sw_login_pwd)).getText().toString());

        // An account of spaces only is refused with the same toast as an empty one.
        type(login, R.id.sw_login_account, "  ");
        StandIn.tap(login.findViewById(R.id.sw_login_login));
        toast("请输入账号");
        type(login, R.id.sw_login_account, "zhangwei");
        // The account is set back first, so the next toast comes from the password check and not
        // the account check.
        type(login, R.id.sw_login_pwd, "");
        StandIn.tap(login.findViewById(R.id.sw_login_login));
        toast("请输入密码");

        // A weak password: the tip, its help page, then "继续登录" reaches the server, which refuses it.
        type(login, R.id.sw_login_pwd, "123456");
        StandIn.tap(login.findViewById(R.id.sw_login_login));
        AlertDialog prompt = StandIn.weakPasswordPrompt(login);
        StandIn.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        toast("用户名或密码错误");
        // One login refused by the server raises this account's fail count from 0 to 1.
        assertEquals(1, StandIn.prefs().getInt("key_prefer_login_fail_consolidator_failCount_zhangwei", 0));

        // Five failures within 5 minutes lock the account; the toast counts the seconds left.
        long now = System.currentTimeMillis();
        // Five failures, the last one 120 s ago, fall inside the 300 s window, which leaves about
        // 180 s. The regex 1[78]\d accepts 170 to 189 to allow for time spent running.
        StandIn.prefs().edit().putInt("key_prefer_login_fail_consolidator_failCount_zhangwei", 5)
                .putLong("key_prefer_login_fail_consolidator_failTime_zhangwei", now - 120_000).commit();
        type(login, R.id.sw_login_pwd, "Sw@2026abc");
        StandIn.tap(login.findViewById(R.id.sw_login_login));
        // Read right after the tap, with no wait for a server answer.
        String lock = ShadowToast.getTextOfLatestToast();
        assertTrue(lock, lock.matches("该账号已连续登录错误达到5次，账号已锁定，1[78]\\d秒后解锁"));

        // Past the 5 minutes the login goes ahead; both roles open the mini-program and close the screen.
        StandIn.prefs().edit().putLong("key_prefer_login_fail_consolidator_failTime_zhangwei", now - 301_000).commit();
        // The launch count is taken before the tap, so the wait below looks for exactly one new
        // launch whatever came before.
        int launches = MiniAppLauncher.getLaunches().size();
        StandIn.tap(login.findViewById(R.id.sw_login_login));
        StandIn.waitFor("mini-program", () -> MiniAppLauncher.getLaunches().size() == launches + 1);
        // Index launches is the first launch past the baseline, the one this tap caused.
        assertEquals("__UNI__XXXXXXX", MiniAppLauncher.getLaunches().get(launches).appId);
        assertTrue(login.isFinishing());
        // On success the typed password replaces the saved one.
        assertEquals("Sw@2026abc", UserPrefs.getPassword(app));
        // Success removes both fail keys instead of only zeroing the count.
        assertFalse(StandIn.prefs().contains("key_prefer_login_fail_consolidator_failCount_zhangwei"));
        assertFalse(StandIn.prefs().contains("key_prefer_login_fail_consolidator_failTime_zhangwei"));
    }

    @Test
    public void anAccountWithoutTheConsolidatorRolesIsRefusedAndItsSavedPasswordCleared() {
        ConsolidatorLoginActivity login = open(ConsolidatorLoginActivity.class);
        type(login, R.id.sw_login_account, "lina");
        // The password comes from the server's users.json data, so the server accepts the login
        // and only the roles check can refuse it.
        type(login, R.id.sw_login_pwd, StandIn.user("lina").getString("password"));
        int launches = MiniAppLauncher.getLaunches().size();
        StandIn.tap(login.findViewById(R.id.sw_login_login));
        toast("当前账号没有办理分拨拼箱业务权限");
        // The saved global password is emptied while the account stays saved. The screen stays
        // open and nothing is launched.
        assertEquals("", saved("key_prefer_password_global"));
        assertEquals("lina", UserPrefs.getAccount(login));
        assertFalse(login.isFinishing());
        assertEquals(launches, MiniAppLauncher.getLaunches().size());
    }
}
