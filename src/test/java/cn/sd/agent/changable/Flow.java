package cn.sd.agent.changable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.sd.singlewindow.MyApplication;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisatro.logistics.common.session.GlobalUser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** Test support for the status flow: the user's rows and orders as the stand-in serves them, the screen and its page. */
final class Flow {
    private Flow() {
    }

    /** GET a /logistics path of the stand-in as the logged-in user. */
    static JSONObject call(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().url() + pathAndQuery).openConnection();
        c.setRequestProperty("Cookie", "brisatro.session.id=" + GlobalUser.getInstance().getSessionId());
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The work list's row of a bill, as the list serves it. */
    static JSONObject row(String billNo) throws Exception {
        for (Object o : call("/logistics/deliveryOrder/listDataMobile?pageNum=1&pageSize=10&billNo=" + billNo)
                .getJSONObject("data").getJSONArray("list")) {
            if (billNo.equals(((JSONObject) o).getString("BILL_NO"))) return (JSONObject) o;
        }
        return null;
    }

    /** zhangwei logged in, the status labels not loaded (the screen falls back to its string resources). */
    static void logIn() {
        StandIn.use();
        StandIn.logIn("zhangwei");
        MyApplication.statusMap = null;
    }

    /** The status flow opened as a work-list row opens it, with its first page loaded. */
    static StatusFlowActivity open(String billNo) throws Exception {
        Intent intent = new Intent().putExtra("ITEM_DATA", row(billNo).toJSONString());
        intent.setClassName("cn.sd.singlewindow", StatusFlowActivity.class.getName());
        StatusFlowActivity flow = StandIn.open(StatusFlowActivity.class, intent);
        loaded(flow);
        return flow;
    }

    /** Waits until the pager's current page has its status records. */
    static StatusFlowFragment loaded(StatusFlowActivity flow) {
        StandIn.waitFor("status records", () -> {
            StatusFlowFragment page = pageOrNull(flow);
            return page != null && page.flowList != null && page.flowList.getAdapter() != null;
        });
        StandIn.settle();
        return page(flow);
    }

    /** The loaded page once reloads have stopped replacing it (still the same page half a second later). */
    static StatusFlowFragment settled(StatusFlowActivity flow) {
        StatusFlowFragment page;
        do {
            page = loaded(flow);
            long end = System.currentTimeMillis() + 500;
            while (System.currentTimeMillis() < end) {
                idle();
                Thread.yield();
            }
        } while (page != pageOrNull(flow));
        return page;
    }

    private static StatusFlowFragment pageOrNull(StatusFlowActivity flow) {
        ViewPager pager = flow.findViewById(R.id.viewPager);
        if (pager.getAdapter() == null) return null;
        Object item = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        pager.getAdapter().finishUpdate(pager);
        return item instanceof StatusFlowFragment && ((StatusFlowFragment) item).getView() != null ? (StatusFlowFragment) item : null;
    }

    static StatusFlowFragment page(StatusFlowActivity flow) {
        StatusFlowFragment page = pageOrNull(flow);
        assertNotNull(page);
        return page;
    }

    static String title(android.app.Activity flow) {
        return ((TextView) flow.findViewById(R.id.base_top_title)).getText().toString();
    }

    /** Taps a visible button with this text in the page's header. */
    static void tapHeader(StatusFlowFragment page, String text) {
        for (TextView b : new TextView[]{page.btnPositiveView, page.btnNeutralView, page.btnNegativeView, page.btnExtraView, page.btnRightView}) {
            if (b.getVisibility() == View.VISIBLE && text.contentEquals(b.getText())) {
                StandIn.tap(b);
                return;
            }
        }
        throw new AssertionError("no header button " + text);
    }

    /** The texts of the header's visible action buttons. */
    static String headerButtons(StatusFlowFragment page) {
        StringBuilder sb = new StringBuilder();
        for (TextView b : new TextView[]{page.btnPositiveView, page.btnNeutralView, page.btnNegativeView, page.btnExtraView}) {
            if (b.getVisibility() == View.VISIBLE) sb.append(sb.length() == 0 ? "" : ",").append(b.getText());
        }
        return sb.toString();
    }

    /** Taps a dialog's button (positive or negative). */
    static void press(AlertDialog dialog, int which) {
        StandIn.tap(dialog.getButton(which));
    }

    static void ok(AlertDialog dialog) {
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** The latest dialog when it is a showing AlertDialog, else null. */
    static AlertDialog alert() {
        idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** Waits for a showing AlertDialog with this title. */
    static AlertDialog alert(String title) {
        StandIn.waitFor("dialog " + title, () -> alert() != null && title.equals(title(alert())));
        return alert();
    }

    /** Waits for a showing AlertDialog with this message. */
    static AlertDialog alertSaying(String text) {
        StandIn.waitFor("dialog saying " + text, () -> alert() != null && text.equals(message(alert())));
        return alert();
    }

    /** A dialog's message and title. */
    static String message(AlertDialog dialog) {
        CharSequence m = shadowOf(dialog).getMessage();
        return m == null ? null : m.toString();
    }

    static String title(AlertDialog dialog) {
        CharSequence t = shadowOf(dialog).getTitle();
        return t == null ? null : t.toString();
    }

    static boolean dropDownShowing() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView() instanceof ListView;
    }

    /** Taps a field until its drop-down shows (it opens once the field's list has come from the server). */
    static void openDropDown(View field) {
        StandIn.waitFor("drop-down of " + field, () -> {
            if (!dropDownShowing()) field.performClick();
            idle();
            return dropDownShowing();
        });
    }

    /** Picks a row of the latest drop-down (a PopupWindow holding a ListView), once it shows. */
    static void pick(int position) {
        StandIn.waitFor("drop-down", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView() instanceof ListView
                    && ((ListView) p.getContentView()).getAdapter().getCount() > position;
        });
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Picks a row of the latest ListPopupWindow. */
    static void pickListed(int position) {
        idle();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
        idle();
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        StandIn.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The SMS code the stand-in last sent to zhangwei's bound phone. */
    static String smsCode() {
        return StandIn.server().smsCodeFor(StandIn.user("zhangwei").getString("mobile"));
    }

    /**
     * Forgets the file provider's roots: FileProvider keeps them in a static cache, which would
     * still point at an earlier test's external-files directory.
     */
    static void freshFileProvider() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertRow(String billNo, String key, Object value) throws Exception {
        assertEquals(billNo + " " + key, String.valueOf(value), String.valueOf(row(billNo).get(key)));
    }
}
