/*
 * Drives the portal login screen through one account's whole path: empty-field checks, the
 * weak-password prompt, failures counted in preferences up to a lock, the lock lapsing, then a
 * login that opens the message history. open() builds the screen for scene "pushHistory", and
 * login() fills both fields and taps the login button. The single test calls them in a fixed
 * order, because each step relies on the failure count the step before left in preferences. setUp
 * and tearDown bracket the test with StandIn.use and StandIn.closeAll.
 */
package cn.sd.singlewindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.sd.agent.mine.NoticeHistoryActivity;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.brisatro.logistics.common.session.GlobalUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The portal login (scene "pushHistory"): its checks, the lock after 5 failures, the saved
 * encrypted credentials, then the message history.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalLoginActivityTest {

    /**
     * The account is appended to each prefix to form the per-account keys the screen writes, and
     * the test reads them to follow the lock.
     */
    private static final String FAIL_COUNT = "key_prefer_login_fail_agent_failCount_";
    private static final String FAIL_TIME = "key_prefer_login_fail_agent_failTime_";

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /**
     * The "pushHistory" scene is the one whose successful login starts NoticeHistoryActivity,
     * which the test checks at its end.
     */
    private static PortalLoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortalLoginActivity.class)
                .putExtra("scene", "pushHistory");
        return StandIn.open(PortalLoginActivity.class, intent);
    }

    private static void login(PortalLoginActivity screen, String account, String password) {
        shadowOf(Looper.getMainLooper()).idle();   // lets the debounced click listener accept the next tap
        // Both fields are set on every call, so nothing typed for an earlier attempt carries over.
        screen.accEt.setText(account);
        screen.pwdEt.setText(password);
        screen.findViewById(R.id.sw_login_login).performClick();
    }

    @Test
    public void checksLockAfterFiveFailuresThenLoginSavesCredentialsAndOpensMessageHistory() throws Exception {
        JSONObject user = StandIn.user("zhangwei");
        String account = user.getString("account");
        // The app's start loads the weak-password notice (the main screen's home tab).
        StandIn.start(SingleWindowMainActivity.class, null);
        // The login screen is opened only after GlobalUser holds auth info, so the main screen's
        // load has finished before any tap.
        StandIn.waitFor("login tips", () -> GlobalUser.getInstance().getAuthInfo() != null);
        PortalLoginActivity screen = open();

        login(screen, "", "x");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // A password of a single space gets the missing-password toast, so a blank password counts
        // as empty.
        login(screen, account, " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A weak password asks first: the help opens the server's page, 继续登录 goes on.
        login(screen, account, "123456");
        // The weak password "123456" raises the prompt before any request is sent; its positive
        // button goes on, and the wrong password makes the stored count 1.
        AlertDialog dialog = StandIn.weakPasswordPrompt(screen);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("failure 1", () -> StandIn.prefs().getInt(FAIL_COUNT + account, 0) == 1);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        // Five wrong passwords are counted; the sixth try is refused without asking the server,
        // even with the right password.
        for (int i = 2; i <= 5; i++) {
            login(screen, account, "Wrong@2026x" + i);
            int count = i;
            StandIn.waitFor("failure " + i, () -> StandIn.prefs().getInt(FAIL_COUNT + account, 0) == count);
        }
        login(screen, account, user.getString("password"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("该账号已连续登录错误次数过多"));
        // The sleep and idle give any request the refused tap might have started time to post, so
        // the asserts that nothing started and the screen stays open are meaningful.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // Five minutes after the last failure the right password logs in.
        StandIn.prefs().edit().putLong(FAIL_TIME + account, System.currentTimeMillis() - 301_000L).commit();
        login(screen, account, user.getString("password"));
        StandIn.waitFor("message history", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(screen.isFinishing());
        // A successful login removes both per-account keys rather than resetting them to zero.
        assertFalse(StandIn.prefs().contains(FAIL_COUNT + account));
        assertFalse(StandIn.prefs().contains(FAIL_TIME + account));

        // Credentials are stored encrypted and fill the form next time.
        String saved = StandIn.prefs().getString("key_prefer_password_global", "");
        // The stored password must be non-empty and must not contain the plain password; the same
        // containment check applies to the stored account.
        assertFalse(saved.isEmpty() || saved.contains(user.getString("password")));
        assertFalse(StandIn.prefs().getString("key_prefer_account_global", "").contains(account));
        // A fresh screen fills both fields with the original account and password, so the stored
        // values are read back into plain form.
        PortalLoginActivity again = open();
        assertEquals(account, again.accEt.getText().toString());
        assertEquals(user.getString("password"), again.pwdEt.getText().toString());

        // The message history shows the user's messages.
        Intent intent = StandIn.next(screen, NoticeHistoryActivity.class);
        NoticeHistoryActivity history = StandIn.open(NoticeHistoryActivity.class, intent);
        // Picks this account's push with the greatest cDate, comparing the strings; pushes.json
        // must hold at least one push for the account, or newest stays null and getString throws.
        JSONObject newest = null;
        for (Object p : StandIn.data("pushes.json")) {
            JSONObject push = (JSONObject) p;
            if (account.equals(push.getString("account")) && (newest == null || push.getString("cDate").compareTo(newest.getString("cDate")) > 0)) {
                newest = push;
            }
        }
        String expected = newest.getString("title");
        // Polls until some text in the history window contains the newest title, since the list
        // fills after a request.
        StandIn.waitFor("messages", () -> StandIn.texts(history.getWindow().getDecorView()).contains(expected));
        System.out.println("== Message history:\n" + StandIn.texts(history.getWindow().getDecorView()));
    }
}
