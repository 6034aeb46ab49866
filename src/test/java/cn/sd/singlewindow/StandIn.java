package cn.sd.singlewindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import cn.sd.singlewindow.activity.CSWebActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.LoginManager;
import com.belvolio.logistics.bean.LoginEvent;
import com.brisatro.logistics.common.session.GlobalUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Test support: the in-process stand-in server, the app's own setting that points it there,
 * waiting for work that comes back to the main thread, and the small helpers the tests share.
 */
public final class StandIn {
    private static StandInServer server;

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        return server;
    }

    /** The app's prefs (the file MyApplication opens). */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFER_SINGLEWINDOW", Context.MODE_PRIVATE);
    }

    /**
     * Points the app at the stand-in server: prefs server_type=local and local_server_addr. Also
     * re-enables ButterKnife's click debouncing switch, whose re-enabling post a previous test's
     * last tap may have left on a looper that was reset.
     */
    public static void use() {
        prefs().edit().putString("server_type", "local").putString("local_server_addr", server().url()).commit();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts an activity as Android would (created, started, resumed, visible); closeAll() destroys it. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(c);
        return c;
    }

    /** The activity, started as start() does. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /**
     * Finishes and destroys what start() started, as a user leaving it would, so that no screen
     * stays registered with the process-wide EventBus, or takes an answer that arrives late, into
     * the next test.
     */
    public static void closeAll() {
        for (ActivityController<?> c : OPENED) {
            c.get().finish();
            c.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** GET a path of the stand-in server, as JSON. */
    public static JSONObject get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server().url() + pathAndQuery).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A tap, then the main looper runs what it posted (ButterKnife's debounce re-enables there). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started from {@code from}, which must be of class {@code expected}. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The latest dialog, which must be a showing AlertDialog (after the main looper has delivered its show). */
    public static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AlertDialog && d.isShowing());
        return (AlertDialog) d;
    }

    /**
     * The weak-password prompt a login screen shows: the server's tip, and 如何修改密码 opening the
     * tip's help page. Returns the prompt for 继续登录.
     */
    public static AlertDialog weakPasswordPrompt(Activity login) throws Exception {
        JSONObject weakPwd = get("/swmob/update/config.json").getJSONObject("weakPwd");
        AlertDialog prompt = dialog();
        assertEquals(weakPwd.getString("message"), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        tap(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent help = next(login, CSWebActivity.class);
        assertEquals(weakPwd.getString("url"), help.getStringExtra("url"));
        assertEquals("如何修改密码", help.getStringExtra("title"));
        return prompt;
    }

    /** The page pager inside a banner. */
    public static ViewPager bannerPager(Banner banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) banner.getChildAt(i);
            }
        }
        throw new AssertionError("banner has no pages");
    }

    /** Lets the pull gestures' animations, delayed steps and layout run (2 s of the main looper). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A pull-up (load more), with the main looper settled before and after. */
    public static void pullUp(SmartRefreshLayout refresh) {
        settle();
        refresh.autoLoadMore();
        settle();
    }

    /** A pull-down (refresh), with the main looper settled before and after. */
    public static void pullDown(SmartRefreshLayout refresh) {
        settle();
        refresh.autoRefresh();
        settle();
    }

    /** A JSON array data file of the stand-in server (resources /standin/NAME). */
    public static JSONArray data(String name) {
        try (InputStream in = StandIn.class.getResourceAsStream("/standin/" + name)) {
            return JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A user of the stand-in server's data. */
    public static JSONObject user(String account) {
        for (Object u : data("users.json")) {
            if (account.equals(((JSONObject) u).getString("account"))) return (JSONObject) u;
        }
        throw new AssertionError("no user " + account);
    }

    /** Logs in as the app does: account and its password into GlobalUser, then LoginManager; must succeed. */
    public static void logIn(String account) {
        GlobalUser.getInstance().setUserId(account);
        GlobalUser.getInstance().setPassword(user(account).getString("password"));
        LoginManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        LoginEvent[] result = new LoginEvent[1];
        LoginManager.getInstance().loginWithPassword(event -> result[0] = event);
        waitFor("login", () -> result[0] != null);
        assertTrue(result[0].getMsg(), result[0].isSuccess());
    }

    /** The texts a view tree shows, in order, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Draws a view tree into a PNG file. */
    public static void screenshot(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
