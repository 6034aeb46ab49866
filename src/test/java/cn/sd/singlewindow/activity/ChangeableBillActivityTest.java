/*
 * Drives the bill-change search screen under Robolectric and checks what it renders against JSON
 * that StandIn.get returns for the same request paths. Most tests reach the screen through
 * openFromHome and run searches through search, which blocks until the saved history in shared
 * preferences leads with the searched number, so later assertions see a finished search. Tests
 * read the screen's fields (billNo, search, result, history, recordPanel, historyClear) directly.
 * StandIn.use runs before each test and StandIn.closeAll after it, and the history test relies on
 * preferences lasting across the screens it opens within one test.
 */
package cn.sd.singlewindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.agent.changable.ChangeableHistoryActivity;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 换单信息查询 (home tile type 21): the bill search with fees, totals and status, the search
 * history, and a bill's change history.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeableBillActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /** Opens the screen the way a user does: the home tile 换单查询. */
    private static ChangeableBillActivity openFromHome() {
        // The home screen is opened first because the tile click is what produces the launch
        // intent; StandIn.next takes the intent main started, so the screen gets the same extras
        // as a user launch.
        SingleWindowMainActivity main = StandIn.open(SingleWindowMainActivity.class, null);
        main.findViewById(R.id.func_wl_3).performClick();
        Intent intent = StandIn.next(main, ChangeableBillActivity.class);
        return StandIn.open(ChangeableBillActivity.class, intent);
    }

    /** Types a number and taps 查询, then waits until the history holds the searched number first. */
    private static void search(ChangeableBillActivity screen, String number) {
        shadowOf(Looper.getMainLooper()).idle();   // lets the debounced click listener accept the next tap
        screen.billNo.setText(number);
        screen.search.performClick();
        // Finishing the request leaves no other signal, so the wait watches the stored history
        // JSON. The number is upper-cased because the screen stores it that way, e.g. "b05" waits
        // for text starting with [{"billNo":"B05".
        StandIn.waitFor("search " + number, () -> StandIn.prefs().getString("json_changeablebill_history", "")
                .startsWith("[{\"billNo\":\"" + number.toUpperCase() + "\""));
    }

    private static String historyRow(ChangeableBillActivity screen, int i) {
        // Reads a laid-out child row, so i must be below the number of rows currently on screen,
        // not the adapter's count.
        return ((TextView) screen.history.getChildAt(i).findViewById(R.id.history_text)).getText().toString();
    }

    @Test
    public void searchShowsEachBillWithFeesTotalsAndStatusAndItsChangeHistory() throws Exception {
        ChangeableBillActivity screen = openFromHome();

        // With the field still empty, the tap yields only the prompt toast.
        screen.search.performClick();
        assertEquals("请输入提单号", ShadowToast.getTextOfLatestToast());

        // Typed in lower case, sent upper-cased.
        JSONObject bill = StandIn.get("/swmob/logistics/motorcade/changableBill/listData?pageNum=1&pageSize=10&billNo=COSU6321457890")
                .getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        // Expected data is fetched from the same endpoints the screen calls: the list request
        // gives the bill, and its id keys the fee request.
        JSONObject fees = StandIn.get("/swmob/logistics/motorcade/paymentRecord/getExpensesNew?id=" + bill.getString("id")).getJSONObject("data");
        search(screen, "cosu6321457890");
        RecyclerView result = screen.result;
        // Requiring the totals list to be visible, not just one card, waits out the fee request,
        // which completes after the card first appears.
        StandIn.waitFor("bill card with fees", () -> result.getChildCount() == 1
                && result.getChildAt(0).findViewById(R.id.recyclerview_changeablebill_expense_total).getVisibility() == View.VISIBLE);
        View card = result.getChildAt(0);
        String text = StandIn.texts(card);
        // Prints the card's text into the test output so a failing assertion can be read against
        // it.
        System.out.println("== Bill card:\n" + text);
        assertTrue(text.contains("提单号：" + bill.getString("billNo")));
        assertTrue(text.contains("签单方式：正本"));
        assertTrue(text.contains("船名：" + bill.getString("vesselCName") + "/" + bill.getString("vesselEName")));
        assertTrue(text.contains("换单状态：可换单（费用已确认，允许换单）"));
        assertTrue(text.contains("换单说明:" + fees.getString("description")));
        assertTrue(text.contains("船代备注:" + fees.getString("remark")));
        // Fee rows: open amounts shown, closed ones masked; one total per currency of the open ones.
        JSONArray list = fees.getJSONArray("expensesList");
        RecyclerView feeRows = card.findViewById(R.id.recyclerview_changeablebill_expense);
        assertEquals(list.size(), feeRows.getChildCount());
        // A TreeMap keeps currencies sorted, and merge with Double::sum adds open amounts per
        // currency; e.g. open USD fees of 100 and 50 give USD → 150.0. Closed fees are left out,
        // matching the masked "**" rows.
        Map<String, Double> totals = new TreeMap<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject fee = list.getJSONObject(i);
            boolean open = "true".equals(fee.getString("open"));
            View row = feeRows.getChildAt(i);
            assertEquals(fee.getString("feeName"), ((TextView) row.findViewById(R.id.fee_name)).getText().toString());
            assertEquals(open ? fee.getString("amount") : "**", ((TextView) row.findViewById(R.id.fee_count)).getText().toString());
            assertEquals(open ? "是" : "否", ((TextView) row.findViewById(R.id.is_open)).getText().toString());
            if (open) {
                totals.merge(fee.getString("currency"), Double.parseDouble(fee.getString("amount")), Double::sum);
            }
        }
        RecyclerView totalRows = card.findViewById(R.id.recyclerview_changeablebill_expense_total);
        assertEquals(totals.size(), totalRows.getChildCount());
        for (Map.Entry<String, Double> total : totals.entrySet()) {
            // Each expected total row is label with currency, sum, and currency on separate lines;
            // the sum prints through Double.toString, so 150 appears as "150.0" and the screen
            // must show the same form.
            assertTrue(StandIn.texts(totalRows).contains("合计（" + total.getKey() + "）\n" + total.getValue() + "\n" + total.getKey()));
        }

        // The bill's change history opens the history screen with its versions.
        JSONArray versions = StandIn.get("/swmob/logistics/motorcade/changableBill/data/history?billNo=" + bill.getString("billNo")).getJSONArray("data");
        card.findViewById(R.id.change_history).performClick();
        // The history request finishes asynchronously, so the test waits for the history screen to
        // be started before taking the intent.
        StandIn.waitFor("history screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = StandIn.next(screen, ChangeableHistoryActivity.class);
        // setup() runs create, start and resume, so the history screen has bound its versions
        // before its text is read.
        ChangeableHistoryActivity history = Robolectric.buildActivity(ChangeableHistoryActivity.class, intent).setup().get();
        String shown = StandIn.texts(history.getWindow().getDecorView());
        System.out.println("== Change history:\n" + shown);
        for (int i = 0; i < versions.size(); i++) {
            JSONObject v = versions.getJSONObject(i);
            assertTrue(shown.contains("航次: " + v.getString("voyageNo")));
            // cDate carries a "T" between date and time; the screen shows it with a space and cut
            // to 19 characters, i.e. date and time to the second.
            assertTrue(shown.contains("推送时间: " + v.getString("cDate").replace("T", " ").substring(0, 19)));
            // A flag of "1" shows 是, and any other value 否.
            assertTrue(shown.contains("当前有效: " + ("1".equals(v.getString("flag")) ? "是" : "否")));
        }
    }

    @Test
    public void billsUnderOneNumberEachShowTheirOwnFeesAndStatus() {
        ChangeableBillActivity screen = openFromHome();
        search(screen, "MSKU7788123450");
        // Waits for the first card's fee list to be visible, which signals that the fee data
        // arrived.
        StandIn.waitFor("cards with fees", () -> screen.result.getChildCount() > 0
                && screen.result.getChildAt(0).findViewById(R.id.recyclerview_changeablebill_expense).getVisibility() == View.VISIBLE);
        // The adapter count is used because the second card need not be laid out yet.
        assertEquals(2, screen.result.getAdapter().getItemCount());
        String[] status = {"换单状态：不可换单（费用已确认，尚未允许换单）", "换单状态：不可换单（费用已确认，禁止换单）"};
        for (int i = 0; i < 2; i++) {
            // Scrolling and then settling makes findViewHolderForAdapterPosition return a bound
            // holder; without it the holder for position 1 can be null.
            screen.result.scrollToPosition(i);
            StandIn.settle();
            View card = screen.result.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(status[i], ((TextView) card.findViewById(R.id.changeable_status)).getText().toString());
            // The first bill carries two fee rows and the second one: 2 - i gives 2, then 1.
            assertEquals(2 - i, ((RecyclerView) card.findViewById(R.id.recyclerview_changeablebill_expense)).getAdapter().getItemCount());
        }
    }

    @Test
    public void noBillCarrierMessageAndNoChangeHistory() throws Exception {
        ChangeableBillActivity screen = openFromHome();

        search(screen, "NOSUCH0001");
        StandIn.waitFor("none found", () -> "未查询到相应可换单信息！".equals(ShadowToast.getTextOfLatestToast()));
        // An adapter count of zero shows that an unmatched search leaves no cards behind.
        assertEquals(0, screen.result.getAdapter().getItemCount());

        // A carrier whose fees are elsewhere: its message becomes the fixed guidance line, no fee table,
        // also on the card that showed a bill with fees, its description and remark just before.
        search(screen, "COSU6321457890");
        // This first search binds a card with remark and description visible, so the next search
        // proves a rebind hides what the earlier bind showed.
        StandIn.waitFor("bill card with fees", () -> screen.result.getChildCount() == 1
                && screen.result.getChildAt(0).findViewById(R.id.changeable_status_remark).getVisibility() == View.VISIBLE);
        search(screen, "OOLU2601558800");
        String guidance = "请到云港通->信息统一查询->联合船代获取费用信息！\n青岛：0532-66952356\n黄岛：0532-83267255";
        // The wait compares the status text itself, since the card from the previous search
        // already counts as one child.
        StandIn.waitFor("status line", () -> screen.result.getChildCount() == 1
                && guidance.equals(((TextView) screen.result.getChildAt(0).findViewById(R.id.changeable_status)).getText().toString()));
        View card = screen.result.getChildAt(0);
        for (int id : new int[]{R.id.expense_title, R.id.recyclerview_changeablebill_expense, R.id.recyclerview_changeablebill_expense_total,
                R.id.changeable_status_description, R.id.changeable_status_remark}) {
            // The resource entry name is the assertion message, so a failure names the view that
            // stayed visible.
            assertEquals(card.getResources().getResourceEntryName(id), View.GONE, card.findViewById(id).getVisibility());
        }

        // A bill without change history.
        card.findViewById(R.id.change_history).performClick();
        StandIn.waitFor("no history", () -> "未查询到更新历史记录".equals(ShadowToast.getTextOfLatestToast()));
        // A null next activity means the tap started no history screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void historyNewestFirstAtMostTwentyShownWhileEmptyFillsAndClears() {
        ChangeableBillActivity screen = openFromHome();
        assertEquals(View.GONE, screen.recordPanel.getVisibility());
        // Runs 21 searches, B01 to B21; %02d pads each number to two digits.
        for (int i = 1; i <= 21; i++) {
            search(screen, String.format("B%02d", i));
        }
        // After 21 searches the cap of 20 keeps B21 down to B02. Searching B05 again removes its
        // old entry and puts it first, leaving B05, B21, B20 … B06, B04, B03, B02, so index 19 is
        // B02.
        search(screen, "b05");   // searched again: moves to the front
        JSONArray saved = JSON.parseArray(StandIn.prefs().getString("json_changeablebill_history", ""));
        assertEquals(20, saved.size());
        assertEquals("B05", saved.getJSONObject(0).getString("billNo"));
        assertEquals("B21", saved.getJSONObject(1).getString("billNo"));
        assertEquals("B02", saved.getJSONObject(19).getString("billNo"));
        // The panel stays hidden while the field holds text.
        assertEquals(View.GONE, screen.recordPanel.getVisibility());

        // Shown while the field is empty; a row fills the field.
        screen.billNo.setText("");
        // Emptying the field shows the panel; the wait needs more than one row so that rows 0 and
        // 1 can be read.
        StandIn.waitFor("history rows", () -> screen.recordPanel.getVisibility() == View.VISIBLE && screen.history.getChildCount() > 1);
        assertEquals("B05", historyRow(screen, 0));
        assertEquals("B21", historyRow(screen, 1));
        // Tapping a row copies its number into the field and hides the panel.
        screen.history.getChildAt(1).performClick();
        assertEquals("B21", screen.billNo.getText().toString());
        assertEquals(View.GONE, screen.recordPanel.getVisibility());

        // Kept for the next visit.
        ChangeableBillActivity again = openFromHome();
        again.billNo.setText("");
        StandIn.waitFor("restored history", () -> again.history.getChildCount() > 1);
        assertEquals("B05", historyRow(again, 0));

        // Clear empties it for good.
        again.historyClear.performClick();
        assertEquals(View.GONE, again.recordPanel.getVisibility());
        // The null default would come back if the key were gone, so the "" result shows that clear
        // stores an empty string under the key.
        assertEquals("", StandIn.prefs().getString("json_changeablebill_history", null));
        ChangeableBillActivity third = openFromHome();
        // Typing and then erasing goes through the empty-field path; with nothing saved, the panel
        // stays hidden and the adapter is empty.
        third.billNo.setText("x");
        third.billNo.setText("");
        assertEquals(View.GONE, third.recordPanel.getVisibility());
        assertFalse(third.history.getAdapter().getItemCount() > 0);
    }
}
