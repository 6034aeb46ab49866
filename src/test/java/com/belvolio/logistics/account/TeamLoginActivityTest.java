package com.belvolio.logistics.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;
import cn.sd.singlewindow.activity.SingleWindowMainActivity;

import com.belvolio.logistics.Fleet;
import com.belvolio.logistics.main.MainActivity;
import com.brisatro.logistics.common.session.GlobalUser;
import com.brisatro.logistics.common.util.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The team login, started by intent as the host starts it: prefill from the saved credentials in
 * both forms, the empty checks, the weak-password prompt and its help link, a refused login, then
 * the fleet main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamLoginActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    static String encrypt(String text) {
        return CryptoUtils.encryptWithStoredKey(text, CryptoUtils.keyFilePath(RuntimeEnvironment.getApplication()));
    }

    static TeamLoginActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamLoginActivity.class);
        if (type != null) intent.putExtra("type", type);
        return StandIn.open(TeamLoginActivity.class, intent);
    }

    private static String text(TeamLoginActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void prefillsChecksPromptsRefusesAWrongPasswordAndOpensTheFleetMainScreen() throws Exception {
        // The program's start loads the login tips (the weak-password notice) from the server.
        StandIn.start(SingleWindowMainActivity.class, null);
        StandIn.waitFor("login tips", () -> GlobalUser.getInstance().getAuthInfo() != null);

        // Both forms of saved credentials prefill the form, each with its own title.
        StandIn.prefs().edit().putString("key_prefer_account_global", encrypt("chedui01"))
                .putString("key_prefer_password_global", encrypt("Cd@2026team"))
                .putString("key_prefer_account_transport", encrypt("chedui02"))
                .putString("key_prefer_password_transport", encrypt("Hy#2026fleet")).commit();
        TeamLoginActivity direct = open("direct");
        assertEquals("chedui02", text(direct, R.id.login_account));
        assertEquals("Hy#2026fleet", text(direct, R.id.login_pwd));
        assertEquals("账号登录", text(direct, R.id.base_top_title));
        TeamLoginActivity login = open(null);
        assertEquals("chedui01", text(login, R.id.login_account));
        assertEquals("Cd@2026team", text(login, R.id.login_pwd));
        assertEquals("登录", text(login, R.id.base_top_title));

        EditText account = login.findViewById(R.id.login_account), pwd = login.findViewById(R.id.login_pwd);
        account.setText(" ");
        StandIn.tap(login.findViewById(R.id.login_sd));
        Fleet.toast("请输入账号");
        account.setText("chedui01");
        pwd.setText("");
        StandIn.tap(login.findViewById(R.id.login_sd));
        Fleet.toast("请输入密码");

        // A weak password: the prompt's text and help link; "继续登录" sends it, and the refusal shows why.
        pwd.setText("12345678");
        StandIn.tap(login.findViewById(R.id.login_sd));
        AlertDialog prompt = StandIn.weakPasswordPrompt(login);
        StandIn.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        Fleet.toast("用户名或密码错误");
        assertFalse(login.isFinishing());

        // The right password (sent with IME action GO) asks nothing more: the server's session, then the fleet main screen.
        pwd.setText("Cd@2026team");
        pwd.onEditorAction(2);
        StandIn.waitFor("login to finish", login::isFinishing);
        StandIn.next(login, MainActivity.class);
        assertEquals(3, GlobalUser.getInstance().getUserType());
        assertEquals(0, Fleet.get("/swmob/logistics/motorcade/getMenu").getIntValue("code"));
        assertEquals("chedui01", CryptoUtils.decryptWithStoredKey(StandIn.prefs().getString("key_prefer_account_global", ""),
                CryptoUtils.keyFilePath(login)));
    }
}
