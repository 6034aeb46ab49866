package com.example.uniappmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.UserPrefs;
import com.brisatro.logistics.common.session.GlobalUser;
import com.taobao.weex.WXSDKInstance;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * UniAppModule.getLoginInfo as the uni-app host calls it (the weex stand-in's instance and a
 * callback): it logs in again with what the app saved and answers with the session.
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppModuleTest {

    /** The host's part: a module on a page instance, called with params; the first answer. */
    private static Object getLoginInfo(JSONObject params) {
        UniAppModule module = new UniAppModule();
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        Object[] answer = {"none"};
        module.getLoginInfo(params, data -> answer[0] = data);
        StandIn.waitFor("the module's answer", () -> !"none".equals(answer[0]));
        return answer[0];
    }

    /** The stand-in server's role list for a logistics session cookie ("brisatro.session.id=..."). */
    private static JSONObject roles(String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().url() + "/logistics/security/roleInfo").openConnection();
        c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void answersTheSessionOfANewLoginWithTheSavedAccountOrMobileAndNullWhenItFails() throws Exception {
        StandIn.use();
        Context app = RuntimeEnvironment.getApplication();
        StandIn.logIn("zhangwei");
        String before = GlobalUser.getInstance().getSessionId();

        // newUni: cookie and token of a new session, which the server knows.
        JSONObject newUni = new JSONObject();
        newUni.put("newUni", true);
        JSONObject info = (JSONObject) getLoginInfo(newUni);
        System.out.println("== Login info for the uni-app host: " + info);
        String session = GlobalUser.getInstance().getSessionId();
        assertNotEquals(before, session);
        assertEquals("brisatro.session.id=" + session, info.getString("cookie"));
        assertEquals(GlobalUser.getInstance().getToken(), info.getString("token"));
        assertTrue(roles(info.getString("cookie")).getJSONArray("data").contains("logistics_role_consolidator"));
        // Older pages (no params): the cookie string alone.
        Object plain = getLoginInfo(null);
        assertEquals("brisatro.session.id=" + GlobalUser.getInstance().getSessionId(), plain);

        // Login type 1 (SMS login): the session is renewed for the saved mobile.
        UserPrefs.setLoginType(1);
        UserPrefs.setMobile(StandIn.user("zhangwei").getString("mobile"));
        before = GlobalUser.getInstance().getSessionId();
        Object cookie = getLoginInfo(null);
        assertEquals(StandIn.user("zhangwei").getString("mobile"), GlobalUser.getInstance().getCompanyName());
        assertNotEquals(before, GlobalUser.getInstance().getSessionId());
        assertEquals("brisatro.session.id=" + GlobalUser.getInstance().getSessionId(), cookie);

        // A failed login (the saved password no longer matches) answers null.
        UserPrefs.setLoginType(0);
        UserPrefs.setPassword("Changed#2026", app);
        assertNull(getLoginInfo(newUni));
    }
}
