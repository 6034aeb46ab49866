/*
 * Exercises the forwarder work tab against the server reached through StandIn, comparing the list
 * with the rows from the server's listDataMobile query. open builds the main activity and waits
 * for the first rows. inner finds the status-tab fragment on screen. row scrolls a position into
 * view before reading its holder, and show runs a search that must narrow the list to one row.
 * Every test calls open first, because tearDown destroys the controller that open sets.
 */
package cn.sd.agent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sd.agent.HuodaiMainActivity;
import cn.sd.agent.HuodaiMainActivityTest;
import cn.sd.agent.changable.EntrustInfoActivity;
import cn.sd.agent.changable.StatusFlowActivity;
import cn.sd.singlewindow.MyApplication;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The work tab: its six status lists, paging, search, filter, rows and the delete and refuse buttons. */
@RunWith(RobolectricTestRunner.class)
public class HuodaiMainInnerFragmentTest {

    /**
     * Assigned only in open and destroyed in tearDown, so a test that skipped open would reach
     * tearDown with this still null.
     */
    private ActivityController<HuodaiMainActivity> controller;
    /**
     * The activity under test; inner, the tab lookups and the clipboard and dialog checks all read
     * from it.
     */
    HuodaiMainActivity main;

    @Before
    public void setUp() {
        StandIn.use();
        StandIn.logIn("zhangwei");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Opens the forwarder module as the home screen does and waits for the work list. */
    HuodaiMainInnerFragment open() {
        // Robolectric's setup runs create, start and resume, so the fragments exist once this
        // returns.
        controller = Robolectric.buildActivity(HuodaiMainActivity.class).setup();
        main = controller.get();
        HuodaiMainInnerFragment inner = inner(main);
        StandIn.waitFor("the work list", () -> inner.recyclerView.getAdapter().getItemCount() > 0);
        return inner;
    }

    /** The status tab page on screen. */
    public static HuodaiMainInnerFragment inner(HuodaiMainActivity main) {
        // If several HuodaiMainFragment instances are found, the last one wins. If none is found,
        // work stays null and the next loop fails with a NullPointerException rather than the
        // AssertionError below.
        HuodaiMainFragment work = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HuodaiMainFragment) work = (HuodaiMainFragment) f;
        }
        for (Fragment f : work.getChildFragmentManager().getFragments()) {
            // A pager can keep several tab fragments alive at once, so the one whose "position"
            // argument equals the current position is taken as the one on screen.
            if (f instanceof HuodaiMainInnerFragment && f.getArguments().getInt("position") == work.getCurrentPosition()) {
                return (HuodaiMainInnerFragment) f;
            }
        }
        throw new AssertionError("no status tab");
    }

    /** The server's rows for the logged-in user (query after listDataMobile?). */
    public static JSONArray rows(String query) throws Exception {
        // pageSize=100 fetches up to 100 rows in one call, so comparisons built on it hold only
        // while a status has no more rows than that.
        return HuodaiMainActivityTest.get("/logistics/deliveryOrder/listDataMobile?pageNum=1&pageSize=100" + query)
                .getJSONObject("data").getJSONArray("list");
    }

    public static int count(HuodaiMainInnerFragment inner) {
        // The count covers only the rows loaded so far, not the server total: 10 after the first
        // page, 20 after one pull up.
        return inner.recyclerView.getAdapter().getItemCount();
    }

    /** Whether the list shows these rows from the first, in their order: whole pages of them, or all. */
    private static boolean showsFirstRows(HuodaiMainInnerFragment inner, JSONArray expected) {
        int n = count(inner);
        // The count must be non-zero, no larger than the expected size, and either equal to it or
        // a multiple of 10, the page size. With 23 expected rows, counts of 10, 20 or 23 pass,
        // while 15 or 0 fail.
        if (n == 0 || n > expected.size() || (n != expected.size() && n % 10 != 0)) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            // Rows are matched by BILL_NO position by position, so the list must keep the server's
            // order, not just its contents.
            if (!expected.getJSONObject(i).getString("BILL_NO").equals(((TextView) row(inner, i).findViewById(R.id.bill_no)).getText().toString())) {
                return false;
            }
        }
        return true;
    }

    /** The row view at a list position, scrolled into view. */
    public static View row(HuodaiMainInnerFragment inner, int position) {
        // Off-screen positions have no bound holder and findViewHolderForAdapterPosition returns
        // null for them, so the list is scrolled and settled first.
        inner.recyclerView.scrollToPosition(position);
        StandIn.settle();
        RecyclerView.ViewHolder h = inner.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /** Searches a bill number with the list's search box; its row. */
    static View show(HuodaiMainInnerFragment inner, String billNo) {
        inner.searchName.setText(billNo);
        StandIn.tap(inner.getView().findViewById(R.id.search));
        // The search counts as done only when exactly one row shows and it is the searched bill,
        // so a list still showing earlier results does not pass.
        StandIn.waitFor(billNo, () -> count(inner) == 1 && billNo.equals(((TextView) row(inner, 0).findViewById(R.id.bill_no)).getText().toString()));
        return row(inner, 0);
    }

    public static JSONObject order(String billNo) throws Exception {
        // An empty result makes getJSONObject(0) fail with an index error, so callers must name a
        // bill the server has.
        return rows("&billNo=" + billNo).getJSONObject(0);
    }

    @Test
    public void statusTabsListTheServersOrdersPageByPageAndSearchAndFilterReloadThem() throws Exception {
        HuodaiMainInnerFragment all = open();
        // The status labels: the server's dictionaries plus the fixed ones.
        assertEquals("已换单待押箱", MyApplication.statusMap.get("5300"));
        assertEquals("已申请换单", MyApplication.statusMap.get("5250"));

        // 全部: ten a page, then the rest, then no more.
        int total = rows("").size();
        assertEquals(10, count(all));
        // With 23 rows in total, the loop pulls for page 2 (expecting 20) and page 3 (expecting
        // 23). It stops at page 4 because 30 is not below 23.
        for (int page = 2; (page - 1) * 10 < total; page++) {
            StandIn.pullUp(all.refreshLayout);
            int expected = Math.min(total, page * 10);
            StandIn.waitFor("page " + page, () -> count(all) == expected);
        }
        // One more pull past the last page loads nothing and shows the no-more-data toast.
        StandIn.pullUp(all.refreshLayout);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        StandIn.pullDown(all.refreshLayout);
        // The pull down starts again from page one, so exactly 10 rows show again, provided the
        // server has at least 10.
        StandIn.waitFor("page 1 again", () -> count(all) == 10);

        // Each status tab lists that status.
        TabLayout tabs = main.findViewById(R.id.tab);
        String[] titles = {"全部", "未换单", "未提取", "未押箱", "未发送港口", "未退押"};
        // Tab index i doubles as the statusType query value; tab 0, the full list, was checked
        // above.
        for (int i = 1; i < titles.length; i++) {
            tabs.getTabAt(i).select();
            StandIn.settle();
            HuodaiMainInnerFragment tab = inner(main);
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            JSONArray expected = rows("&statusType=" + i);
            // A tab's first page holds ten rows, or all of them when the status has fewer.
            StandIn.waitFor(titles[i], () -> count(tab) == Math.min(10, expected.size()));
            assertEquals(expected.getJSONObject(0).getString("BILL_NO"),
                    ((TextView) row(tab, 0).findViewById(R.id.bill_no)).getText().toString());
        }

        // The keyword search and its clear, on 未退押.
        HuodaiMainInnerFragment tab = inner(main);
        // The loop above left the last tab, index 5, selected, so the keyword is compared with the
        // statusType=5 query.
        tab.searchName.setText("msku");
        StandIn.tap(tab.getView().findViewById(R.id.search));
        JSONArray msku = rows("&statusType=5&billNo=msku");
        StandIn.waitFor("the keyword", () -> showsFirstRows(tab, msku));
        // The keyword must actually narrow the tab: some rows match, but fewer than the whole tab.
        assertTrue(msku.size() > 0 && msku.size() < rows("&statusType=5").size());
        StandIn.tap(tab.getView().findViewById(R.id.search_chacha));
        // The clear button empties the search box.
        assertEquals("", tab.searchName.getText().toString());

        // No match: the empty state.
        tab.searchName.setText("NOSUCHBILL");
        // A keyword with no match swaps the list for the error view with its empty-data text.
        StandIn.tap(tab.getView().findViewById(R.id.search));
        StandIn.waitFor("the empty state", () -> tab.mTabError.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", tab.mErrorTip.getText().toString());
        // An empty keyword searched again brings back the whole tab.
        tab.searchName.setText("");
        StandIn.tap(tab.getView().findViewById(R.id.search));
        JSONArray unreturned = rows("&statusType=5");
        StandIn.waitFor("the whole tab", () -> showsFirstRows(tab, unreturned));

        // The filter popup: 未提取, ok; the list is re-filtered and the dot shows; cancel only closes.
        StandIn.tap(tab.filter);
        // The filter is reached as the latest popup window Robolectric recorded, cast to
        // FilterPopupWindow.
        FilterPopupWindow filter = (FilterPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        // The filter offers the same six titles as the tabs, in the same order; texts ends each
        // with a newline.
        assertEquals(String.join("\n", titles) + "\n", StandIn.texts(filter.statusRecyclerView));
        // Entry 2 is the third title, so the filtered list is checked against statusType=2 below.
        filter.statusRecyclerView.getChildAt(2).performClick();
        StandIn.tap(filter.getContentView().findViewById(R.id.filter_ok));
        assertFalse(filter.isShowing());
        JSONArray unextracted = rows("&statusType=2");
        StandIn.waitFor("the filtered list", () -> showsFirstRows(tab, unextracted));
        // The dot shows that a filter is in force.
        assertEquals(View.VISIBLE, tab.littleRoundDot.getVisibility());
        StandIn.tap(tab.filter);
        // Cancel closes the popup, and the earlier filter stays in force.
        StandIn.tap(filter.getContentView().findViewById(R.id.filter_cancel));
        assertFalse(filter.isShowing());

        // The server out of reach: the error state.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Port 0 makes the system choose a free port, and the try closes the socket again, so
            // the saved address points at a port with nothing listening.
            StandIn.prefs().edit().putString("local_server_addr", "http://127.0.0.1:" + closed.getLocalPort()).commit();
        }
        StandIn.pullDown(tab.refreshLayout);
        StandIn.waitFor("the error state", () -> tab.mTabError.getVisibility() == View.VISIBLE);
        // A failed load shows the network error text in the same view the empty state uses.
        assertEquals(main.getString(R.string.func_news_error), tab.mErrorTip.getText().toString());
        StandIn.use();
    }

    @Test
    public void rowsShowTheirOrderAndOpenItsCopyStatusInfoAndFlow() throws Exception {
        HuodaiMainInnerFragment all = open();
        // An extracted order waiting for the deposit.
        JSONObject order = order("COSU6321457005");
        View row = show(all, "COSU6321457005");
        String shown = StandIn.texts(row);
        // The row's texts run in fixed order: bill, status, English and Chinese vessel names with
        // the voyage, change time, then agent. Each part is taken from the server row, so only the
        // layout is fixed here.
        assertTrue(shown, shown.startsWith("COSU6321457005\n已换单待押箱\n" + order.getString("VESSEL_E_NAME") + "/"
                + order.getString("VESSEL_C_NAME") + "/" + order.getString("VOYAGE_NO") + "\n换单时间：" + order.getString("CHANGE_BILL_TIME")
                + "\n" + order.getString("CARR_AGENT_NAME") + "\n"));
        // An extracted order awaiting deposit offers these three actions in this order.
        assertTrue(shown, shown.contains("申请押箱\n提货委托\n发送提货单\n"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.status_deposit).getVisibility());
        // getCreatedFromResId identifies which drawable the icon was set from, so each state icon
        // can be checked by resource id.
        assertEquals(R.drawable.icon_edo_recv_en, shadowOf(((android.widget.ImageView) row.findViewById(R.id.status_edo_recv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_edo_send_un, shadowOf(((android.widget.ImageView) row.findViewById(R.id.status_edo_send)).getDrawable()).getCreatedFromResId());

        // Long-press on the bill number copies it.
        row.findViewById(R.id.bill_no).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The long press puts the bill number on the system clipboard as the first clip item.
        assertEquals("COSU6321457005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("提单号已复制", ShadowToast.getTextOfLatestToast());

        // The status icons: 状态说明.
        StandIn.tap(row.findViewById(R.id.status_icons));
        AlertDialog status = StandIn.dialog();
        assertEquals("状态说明", shadowOf(status).getTitle().toString());
        // The explanation dialog contains the status text of the row's EDO receipt.
        assertTrue(StandIn.texts(status.getWindow().getDecorView()).contains("已接收已提取"));
        status.dismiss();

        // A tap opens the status flow with the row.
        StandIn.tap(row);
        Intent flow = StandIn.next(main, StatusFlowActivity.class);
        // The flow gets the whole row as JSON in the ITEM_DATA extra, checked here by its BILL_NO.
        assertEquals("COSU6321457005", JSON.parseObject(flow.getStringExtra("ITEM_DATA")).getString("BILL_NO"));

        // A received order not yet extracted does not open.
        View unextracted = show(all, "COSU6321457001");
        // A received but unextracted order offers refuse and extract only.
        assertEquals("拒绝提货单转入\n提取提货单\n", StandIn.texts(unextracted.findViewById(R.id.btn_layout)));
        StandIn.tap(unextracted);
        // The tap is refused with a toast instead of starting the flow.
        assertEquals("请先提取提货单", ShadowToast.getTextOfLatestToast());

        // 已申请换单 opens the exchange info of its entrust.
        View applied = show(all, "OOLU2601558004");
        TextView appliedStatus = applied.findViewById(R.id.status);
        assertEquals("已申请换单", appliedStatus.getText().toString());
        StandIn.tap(appliedStatus);
        // The exchange info starts after a server round trip, so the test waits for the started
        // intent instead of checking at once.
        StandIn.waitFor("the exchange info", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent info = StandIn.next(main, EntrustInfoActivity.class);
        // The screen receives the entrust as JSON, compared here with the server's record for
        // en1004 by its iccardId.
        assertEquals(HuodaiMainActivityTest.get("/logistics/entrust/consignee/initEditMobile?id=en1004").getJSONObject("data").getString("iccardId"),
                JSON.parseObject(info.getStringExtra("entrust")).getString("iccardId"));

        // An EDO the carrier's agent took back from the port: the reason behind its status, and 已撤回 in 状态说明.
        View recalled = show(all, "MSKU7788123012");
        TextView recalledStatus = recalled.findViewById(R.id.status);
        assertEquals("提货单被船代撤回", recalledStatus.getText().toString());
        StandIn.tap(recalledStatus);
        // The wait is for any alert dialog newer than the status explanation opened earlier, which
        // is the reason dialog.
        StandIn.waitFor("the reason", () -> ShadowAlertDialog.getLatestAlertDialog() != status);
        AlertDialog reason = StandIn.dialog();
        assertEquals("船代撤回：提单信息有误，更正后重新签发", shadowOf(reason).getMessage().toString());
        reason.dismiss();
        StandIn.tap(recalled.findViewById(R.id.status_icons));
        String explained = StandIn.texts(StandIn.dialog().getWindow().getDecorView());
        assertTrue(explained, explained.contains("已撤回"));
    }

    /** The positive (or negative) button of the latest dialog. */
    static void press(AlertDialog dialog, int which) {
        // which is one of the AlertDialog button constants, such as BUTTON_POSITIVE or
        // BUTTON_NEGATIVE.
        StandIn.tap(dialog.getButton(which));
    }

    @Test
    public void deleteRemovesTheEntrustAndRefuseTurnsTheTransferDown() throws Exception {
        HuodaiMainInnerFragment all = open();

        View entrust = show(all, "MSKU7788123015");
        // An entrust-only row offers delete as its sole action.
        assertEquals("删除\n", StandIn.texts(entrust.findViewById(R.id.btn_layout)));
        StandIn.tap(entrust.findViewById(R.id.apply_1));
        AlertDialog confirm = StandIn.dialog();
        assertEquals("确认要删除清关委托吗", shadowOf(confirm).getMessage().toString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        // The list was narrowed to this one bill by show, so a successful delete leaves it empty.
        StandIn.waitFor("the reload", () -> count(all) == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isShowing());
        // The server no longer returns the bill, so the row is gone there too, not just from the
        // list.
        assertTrue(rows("&billNo=MSKU7788123015").isEmpty());

        View transfer = show(all, "OOLU2601558013");
        StandIn.tap(transfer.findViewById(R.id.apply_1));
        AlertDialog refuse = StandIn.dialog();
        assertEquals("确认要拒绝提货单转入吗？", shadowOf(refuse).getMessage().toString());
        press(refuse, AlertDialog.BUTTON_POSITIVE);
        StandIn.waitFor("the refusal", () -> "已拒绝提货单转入".equals(ShadowToast.getTextOfLatestToast()));
        // More than one row means the list has reloaded past the single-row search result.
        StandIn.waitFor("the reload", () -> count(all) > 1);
        // The refusal is recorded on the server as FLOW_STATUS transferRefuse.
        assertEquals("transferRefuse", order("OOLU2601558013").getString("FLOW_STATUS"));
        View refused = show(all, "OOLU2601558013");
        assertEquals("电子提货单转出被拒绝", ((TextView) refused.findViewById(R.id.status)).getText().toString());
        // A refused transfer shows no action buttons at all.
        assertEquals("", StandIn.texts(refused.findViewById(R.id.btn_layout)));
    }

    @Test
    public void batchModeRunsTheChosenOperationOverTheSelectedRows() throws Exception {
        open();
        TabLayout tabs = main.findViewById(R.id.tab);
        // Tab 2 is used because its rows can be extracted, the operation this test runs.
        tabs.getTabAt(2).select();   // 未提取
        StandIn.settle();
        HuodaiMainInnerFragment tab = inner(main);
        JSONArray expected = rows("&statusType=2");
        StandIn.waitFor("未提取", () -> count(tab) == Math.min(10, expected.size()));

        // A long press enters batch mode: the host hides its tabs and locks its pages; Back leaves it.
        row(tab, 0).performLongClick();
        StandIn.settle();
        // Batch mode hides the host's bottom tabs and shows the confirm and cancel bar.
        assertEquals(View.GONE, main.findViewById(R.id.huodai_bottom_tab).getVisibility());
        assertEquals(View.VISIBLE, tab.viewBatchSureOrCancel.getVisibility());
        // Child 0 of the TabLayout is its tab strip; the second tab being disabled shows the pages
        // are locked.
        assertFalse(((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).isEnabled());
        // Search in batch mode keeps the rows, and its loading dialog goes away again.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        StandIn.tap(tab.getView().findViewById(R.id.search));
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // The newest dialog must be new and hold a ProgressBar, which identifies the search's
        // loading dialog.
        assertTrue(loading != before && ((android.view.ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0) instanceof android.widget.ProgressBar);
        // The loading dialog must be closed again once the search ends, and the row count is
        // unchanged.
        assertFalse("the loading dialog", loading.isShowing());
        assertEquals(Math.min(10, expected.size()), count(tab));
        // Back only leaves batch mode here; the activity does not finish.
        main.onBackPressed();
        StandIn.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.huodai_bottom_tab).getVisibility());
        assertEquals(View.GONE, tab.viewBatchSureOrCancel.getVisibility());
        assertFalse(main.isFinishing());

        row(tab, 0).performLongClick();
        StandIn.settle();
        // Cancel leaves batch mode the same way Back did.
        StandIn.tap(tab.tvBatchCancel);
        assertEquals(View.GONE, tab.viewBatchSureOrCancel.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.huodai_bottom_tab).getVisibility());

        row(tab, 0).performLongClick();
        StandIn.settle();
        StandIn.tap(tab.tvBatchSure);
        // Confirming with nothing selected shows a prompt instead of the operation chooser.
        assertEquals("请选择要操作的单子", shadowOf(StandIn.dialog()).getMessage().toString());
        StandIn.dialog().dismiss();
        String[] bills = {"COSU6321457016", "OOLU2601558017"};
        for (String bill : bills) {
            // Only loaded rows are searched, so both bills must be in the first ten rows of the
            // tab.
            for (int i = 0; i < count(tab); i++) {
                View row = row(tab, i);
                if (bill.equals(((TextView) row.findViewById(R.id.bill_no)).getText().toString())) {
                    StandIn.tap(row.findViewById(R.id.view_batch_select));
                    assertTrue(((android.widget.CheckBox) row.findViewById(R.id.batch_selected)).isChecked());
                }
            }
        }
        StandIn.tap(tab.tvBatchSure);
        AlertDialog choose = StandIn.dialog();
        assertEquals("批量操作", shadowOf(choose).getTitle().toString());
        android.widget.RadioGroup ops = choose.findViewById(R.id.batch_radio_group);
        // For these two rows only the first operation, extract, is enabled; the other five are
        // disabled.
        assertTrue(ops.getChildAt(0).isEnabled());   // 提取提货单
        for (int i = 1; i < 6; i++) assertFalse(ops.getChildAt(i).isEnabled());
        press(choose, AlertDialog.BUTTON_POSITIVE);
        // Confirming without choosing an operation shows a prompt, and the chooser stays open for
        // the next try.
        assertEquals("请选择要进行的操作", shadowOf(StandIn.dialog()).getMessage().toString());
        StandIn.dialog().dismiss();
        StandIn.tap(ops.getChildAt(0));
        press(choose, AlertDialog.BUTTON_POSITIVE);

        // The first row asks for the SMS code and the password; the rest go with the batch's random code.
        StandIn.waitFor("the code dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != choose
                && "提取提货单".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // Only one code dialog appears for the whole batch, answered with the code sent for the
        // user's mobile and the user's password.
        AlertDialog code = StandIn.dialog();
        String mobile = StandIn.user("zhangwei").getString("mobile");
        StandIn.tap(code.findViewById(R.id.entrust_code_get));
        // The SMS code is read back from the server once it has been sent for that mobile number.
        StandIn.waitFor("the SMS code", () -> StandIn.server().smsCodeFor(mobile) != null);
        ((TextView) code.findViewById(R.id.entrust_code)).setText(StandIn.server().smsCodeFor(mobile));
        ((TextView) code.findViewById(R.id.entrust_password)).setText(StandIn.user("zhangwei").getString("password"));
        press(code, AlertDialog.BUTTON_POSITIVE);
        // The finishing toast names the operation, and the progress dialog stays open behind it.
        StandIn.waitFor("the batch", () -> "提取提货单批量操作完成".equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog progress = StandIn.dialog();
        assertEquals("提取提货单", shadowOf(progress).getTitle().toString());
        String shown = StandIn.texts(progress.getWindow().getDecorView());
        for (String bill : bills) {
            // Each selected bill now has PROCESS_STATUS "1" on the server and its own line in the
            // progress dialog.
            assertEquals("1", order(bill).getString("PROCESS_STATUS"));
            assertTrue(shown, shown.contains(bill + "\n"));
        }
        int done = 0;
        // The progress rows are reached as the grandparent of a bill-number view, so this relies
        // on that nesting in the progress layout.
        android.view.ViewGroup list = (android.view.ViewGroup) progress.findViewById(R.id.process_bill_no).getParent().getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.ImageView icon = list.getChildAt(i).findViewById(R.id.process_status);
            assertEquals(R.drawable.icon_status_success, shadowOf(icon.getDrawable()).getCreatedFromResId());
            done++;
        }
        // The success icons counted must match the two bills selected, so no row was missing or
        // added.
        assertEquals(bills.length, done);
        assertEquals(View.GONE, tab.viewBatchSureOrCancel.getVisibility());
    }
}
