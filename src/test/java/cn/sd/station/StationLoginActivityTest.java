package cn.sd.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;
import cn.sd.singlewindow.activity.SingleWindowMainActivity;

import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.PrefsHelper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The station login (nothing in the code opens it; its manifest entry is its start, inside the
 * app, whose home has loaded the weak-password tip).
 */
@RunWith(RobolectricTestRunner.class)
public class StationLoginActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
        StandIn.open(SingleWindowMainActivity.class, null);
        StandIn.waitFor("weak-password tip", () -> GlobalUser.getInstance().getAuthInfo() != null);
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    private StationLoginActivity login() {
        return StandIn.open(StationLoginActivity.class, new Intent());
    }

    private static void logIn(StationLoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.sw_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.sw_login_pwd)).setText(password);
        StandIn.tap(login.findViewById(R.id.sw_login_login));
    }

    private static int failures(String account) {
        return PrefsHelper.getInstance().getInt("key_prefer_login_fail_station_failCount_" + account, 0);
    }

    @Test
    public void checksWeakPasswordLockAndTheStationRole() throws Exception {
        StationLoginActivity login = login();
        assertEquals("登录", ((TextView) login.findViewById(R.id.base_top_title)).getText().toString());
        logIn(login, "", "");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        logIn(login, "liuyang", " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A weak password: the tip, its help page, or log in anyway (wrong here: one failure).
        logIn(login, "lina", "12345678");
        StandIn.weakPasswordPrompt(login);
        logIn(login, "lina", "12345678");
        StandIn.tap(StandIn.dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.waitFor("failure 1", () -> failures("lina") == 1);

        // Five failures lock the account for five minutes, before any request.
        for (int i = 2; i <= 5; i++) {
            int n = i;
            logIn(login, "lina", "Wrong@2026x");
            StandIn.waitFor("failure " + n, () -> failures("lina") == n);
        }
        logIn(login, "lina", "Ln#2026xyz");
        assertTrue(ShadowToast.getTextOfLatestToast().matches("该账号已连续登录错误达到5次，账号已锁定，(300|29\\d)秒后解锁"));
        assertEquals(5, failures("lina"));

        // A good login without the station role.
        logIn(login, "zhangwei", "Sw@2026abc");
        StandIn.waitFor("no station role", () -> "当前账号没有收箱权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", PrefsHelper.getInstance().getString("key_prefer_password_global", "x"));

        // With logistics_stataion_role the station module opens.
        logIn(login, "liuyang", "Ly@2026box");
        StandIn.waitFor("station module", () -> shadowOf(login).peekNextStartedActivity() != null);
        StandIn.next(login, StationMainActivity.class);
        assertTrue(login.isFinishing());

        // The next visit is prefilled with what was saved.
        StationLoginActivity again = login();
        assertEquals("liuyang", ((EditText) again.findViewById(R.id.sw_login_account)).getText().toString());
        assertEquals("Ly@2026box", ((EditText) again.findViewById(R.id.sw_login_pwd)).getText().toString());
    }
}
