/*
 * Robolectric test of AgentLoginActivity that takes one login screen through its checks in turn:
 * empty inputs, the weak-password prompt, the lock after repeated failures, and the role check
 * that decides whether HuodaiMainActivity starts. Failure counts and times are kept in shared
 * preferences under a prefix plus the account name. The test writes them directly to reach each
 * case without real failures. StandIn.use runs before and StandIn.closeAll after the test.
 */
package cn.sd.agent.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.sd.agent.HuodaiMainActivity;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;
import cn.sd.singlewindow.activity.SingleWindowMainActivity;

import com.alibaba.fastjson.JSONObject;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The forwarder login (its manifest entry is its start): checks, weak password, lock, and the roles check. */
@RunWith(RobolectricTestRunner.class)
public class AgentLoginActivityTest {

    /**
     * The account name is appended to both prefixes. For example, lina's failure count lives under
     * FAIL_COUNT + "lina".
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
     * A non-null jump is passed on as JUMP_TO_CHANGEABLE, and the screen is expected to hand it to
     * the forwarder module after login.
     */
    private static AgentLoginActivity open(String jump) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentLoginActivity.class);
        if (jump != null) intent.putExtra("JUMP_TO_CHANGEABLE", jump);
        return StandIn.open(AgentLoginActivity.class, intent);
    }

    /**
     * Fills both fields and taps the login button, the same path a user takes.
     */
    private static void login(AgentLoginActivity screen, String account, String password) {
        screen.accEt.setText(account);
        screen.pwdEt.setText(password);
        StandIn.tap(screen.findViewById(R.id.sw_login_login));
    }

    @Test
    public void checksLockAndTheRolesDecideWhetherTheForwarderModuleOpens() throws Exception {
        // The app's start loads the weak-password notice.
        StandIn.start(SingleWindowMainActivity.class, null);
        // The main screen fetches the notice asynchronously, so the test waits until GlobalUser
        // holds the auth info.
        StandIn.waitFor("login tips", () -> GlobalUser.getInstance().getAuthInfo() != null);
        JSONObject lina = StandIn.user("lina"), zhangwei = StandIn.user("zhangwei");

        // Saved credentials fill the form.
        String key = CryptoUtils.keyFilePath(RuntimeEnvironment.getApplication());
        // Account and password are saved encrypted with the key stored at the app's key file path.
        // Opening the screen must decrypt them back into the fields.
        StandIn.prefs().edit()
                .putString("key_prefer_account_global", CryptoUtils.encryptWithStoredKey("lina", key))
                .putString("key_prefer_password_global", CryptoUtils.encryptWithStoredKey(lina.getString("password"), key)).commit();
        AgentLoginActivity screen = open(null);
        assertEquals("lina", screen.accEt.getText().toString());
        assertEquals(lina.getString("password"), screen.pwdEt.getText().toString());
        assertEquals("登录", ((android.widget.TextView) screen.findViewById(R.id.base_top_title)).getText().toString());

        // A lone space counts as no account, and the account check runs before the password check.
        login(screen, " ", "x");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        login(screen, "lina", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A weak password asks first: the help link, then 继续登录 (wrong password: refused, cleared).
        login(screen, "lina", "12345678");
        // 12345678 is digits only, so the prompt appears before any request. Continuing sends it,
        // the server refuses it, and the refusal clears the password field and raises the failure
        // count to 1.
        AlertDialog weak = StandIn.weakPasswordPrompt(screen);
        StandIn.tap(weak.getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.waitFor("the refusal", () -> screen.pwdEt.length() == 0);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StandIn.prefs().getInt(FAIL_COUNT + "lina", 0));

        // Five failures within five minutes lock the account before any request.
        StandIn.prefs().edit().putInt(FAIL_COUNT + "lina", 5).putLong(FAIL_TIME + "lina", System.currentTimeMillis() - 60_000L).commit();
        // The count is 5 and the last failure was 60 s ago, so the 300 s lock is still on. The
        // toast then shows about 300 − 60 = 240 seconds left. The pattern accepts 230 to 249 so
        // the time the test takes does not matter.
        login(screen, "lina", lina.getString("password"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("该账号已连续登录错误达到5次，账号已锁定，2[34]\\d秒后解锁"));

        // After five minutes: logged in, but without logistics_OA the module stays shut.
        StandIn.prefs().edit().putLong(FAIL_TIME + "lina", System.currentTimeMillis() - 301_000L).commit();
        // With the last failure 301 s ago the lock has passed and the login succeeds. Success
        // removes the failure count, but lina lacks logistics_OA, so the screen stays open, no
        // activity starts, and the saved password is emptied.
        login(screen, "lina", lina.getString("password"));
        StandIn.waitFor("the roles check", () -> "当前账号没有换单押箱权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StandIn.prefs().contains(FAIL_COUNT + "lina"));
        assertEquals("", StandIn.prefs().getString("key_prefer_password_global", null));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // With logistics_OA the forwarder module opens, with the bill handed over.
        AgentLoginActivity jump = open("COSU6321457890");
        // zhangwei has logistics_OA. The login starts HuodaiMainActivity with the bill number
        // passed through, finishes the login screen, and saves the password encrypted again.
        login(jump, "zhangwei", zhangwei.getString("password"));
        StandIn.waitFor("the forwarder module", () -> shadowOf(jump).peekNextStartedActivity() != null);
        Intent module = StandIn.next(jump, HuodaiMainActivity.class);
        assertEquals("COSU6321457890", module.getStringExtra("JUMP_TO_CHANGEABLE"));
        assertTrue(jump.isFinishing());
        assertEquals(zhangwei.getString("password"), CryptoUtils.decryptWithStoredKey(StandIn.prefs().getString("key_prefer_password_global", ""), key));
    }
}
