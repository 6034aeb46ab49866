package com.brisatro.logistics.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.belvolio.logistics.Fleet;
import com.belvolio.logistics.account.TeamLoginActivity;
import com.belvolio.logistics.main.MainActivity;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.CryptoUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The driver app's splash: with no stored login it opens the team login (whose weak-password prompt
 * has its tip though no home screen ran); with one it logs in again
 * and opens the fleet main screen; a refused login, or no answer within 5 s, shows login_fail and
 * opens the login.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    private static SplashActivity start() {
        SplashActivity splash = StandIn.open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return splash;
    }

    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void opensTheLoginOrLogsInAgainOrFailsBackToTheLogin() throws Exception {
        StandIn.prefs().edit().remove("key_prefer_account_global").remove("key_prefer_password_global").commit();
        GlobalUser.getInstance().setAuthInfo(null);   // a fresh process: the driver app has no home screen to load the tips
        SplashActivity splash = start();
        TeamLoginActivity login = StandIn.open(TeamLoginActivity.class, StandIn.next(splash, TeamLoginActivity.class));
        assertTrue(splash.isFinishing());

        // A weak password there: the prompt with the server's tip and help page.
        StandIn.waitFor("login tips", () -> GlobalUser.getInstance().getAuthInfo() != null);
        ((EditText) login.findViewById(R.id.login_account)).setText("chedui01");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("12345678");
        StandIn.tap(login.findViewById(R.id.login_sd));
        StandIn.weakPasswordPrompt(login);

        // The team login stored the account: the splash logs in again (a new session on the server).
        StandIn.logIn("chedui01");
        String before = GlobalUser.getInstance().getToken();
        splash = start();
        SplashActivity s1 = splash;
        StandIn.waitFor("main screen", () -> shadowOf(s1).peekNextStartedActivity() != null);
        StandIn.next(splash, MainActivity.class);
        assertNotEquals(before, GlobalUser.getInstance().getToken());
        assertEquals("车队业务", Fleet.get("/swmob/logistics/motorcade/getMenu").getJSONArray("data").getJSONObject(0).getString("menuName"));

        // Refused: the server's reason, then login_fail and the login 3 s later.
        StandIn.prefs().edit().putString("key_prefer_password_global",
                CryptoUtils.encryptWithStoredKey("Cd@2026old", CryptoUtils.keyFilePath(splash))).commit();
        SplashActivity s2 = start();
        Fleet.toast("用户名或密码错误");
        assertNull(shadowOf(s2).peekNextStartedActivity());
        later(3);
        assertEquals("登录失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        StandIn.next(s2, TeamLoginActivity.class);

        // No answer within 5 s: the same.
        StandIn.logIn("chedui01");
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            StandIn.prefs().edit().putString("local_server_addr", "http://127.0.0.1:" + silent.getLocalPort()).commit();
            SplashActivity s3 = start();
            later(4);
            assertNull(shadowOf(s3).peekNextStartedActivity());
            later(1);
            assertEquals("登录失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            StandIn.next(s3, TeamLoginActivity.class);
            assertTrue(s3.isFinishing());
            // The late answer (the socket closes) arrives within this test, not a later one.
            int toasts = ShadowToast.shownToastCount();
            silent.close();
            StandIn.waitFor("late answer", () -> ShadowToast.shownToastCount() > toasts);
        }
    }
}
