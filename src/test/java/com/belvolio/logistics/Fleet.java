package com.belvolio.logistics;

import android.app.Activity;
import android.content.Intent;

import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisatro.logistics.common.session.GlobalUser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowToast;

/** The fleet tests' helpers: the server as the logged-in account sees it, toasts, opening a started screen. */
public final class Fleet {

    /** GET a stand-in path with the logged-in session's cookie, as JSON. */
    public static JSONObject get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().url() + pathAndQuery).openConnection();
        c.setRequestProperty("Cookie", "JSESSIONID=" + GlobalUser.getInstance().getToken());
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static void toast(String expected) {
        StandIn.waitFor("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sets up the screen an activity started (the next started activity must be of that class). */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = StandIn.next(from, type);
        return StandIn.open(type, intent);
    }
}
