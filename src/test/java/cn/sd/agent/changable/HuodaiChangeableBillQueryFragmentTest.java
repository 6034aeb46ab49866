/*
 * Tests the forwarder's changeable-bill search tab inside HuodaiMainActivity as one long scenario
 * whose steps share the tab, its search history and the work list. setUp seeds twenty earlier
 * searches into the history pref, builds the main activity, switches to the tab and finds the
 * fragment among those the manager holds. The test then searches a bill that has an entrust and
 * opens its change history. Next it searches a missing number, creates an entrust for a second
 * bill and finds it in the work list. Finally it checks how the history was trimmed, reused and
 * cleared. Each search pushes its number onto the history, so the steps depend on their order.
 */
package cn.sd.agent.changable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sd.agent.HuodaiMainActivity;
import cn.sd.agent.HuodaiMainActivityTest;
import cn.sd.agent.main.HuodaiMainInnerFragmentTest;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The forwarder's 换单查询 tab: search with history, the bill card with its fees, creating the entrust, the change history. */
@RunWith(RobolectricTestRunner.class)
public class HuodaiChangeableBillQueryFragmentTest {

    /**
     * Pref key holding the search history as a JSON array of numbers, newest first.
     */
    private static final String HISTORY = "json_changeable_history_2";
    private ActivityController<HuodaiMainActivity> controller;
    private HuodaiMainActivity main;
    private HuodaiChangeableBillQueryFragment tab;

    @Before
    public void setUp() {
        StandIn.use();
        StandIn.logIn("zhangwei");
        // Twenty earlier searches, newest first.
        List<String> earlier = new ArrayList<>();
        // Seeded newest first as OLD20 down to OLD1, which fills the history to the twenty entries
        // the test later expects it to keep.
        for (int i = 20; i > 0; i--) earlier.add("OLD" + i);
        StandIn.prefs().edit().putString(HISTORY, JSON.toJSONString(earlier)).commit();
        controller = Robolectric.buildActivity(HuodaiMainActivity.class).setup();
        main = controller.get();
        StandIn.tap(main.findViewById(R.id.news_tab));
        // The fragment is found by type after the tab switch; if none matches, tab stays null and
        // every later step fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HuodaiChangeableBillQueryFragment) tab = (HuodaiChangeableBillQueryFragment) f;
        }
    }

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy so its fragments end with it.
        controller.pause().stop().destroy();
    }

    private View search(String number) {
        tab.billNo.setText(number);
        StandIn.tap(tab.getView().findViewById(R.id.search));
        // A search counts as done once the history begins with the number as its first JSON
        // string, e.g. ["NOSUCH1",…; the returned list may not be filled yet.
        StandIn.waitFor("search " + number, () -> StandIn.prefs().getString(HISTORY, "").startsWith("[\"" + number + "\""));
        return tab.searchResultRV;
    }

    /** Searches a number; its card once it shows the expected 换单状态 line (the fees come in a second request). */
    private View card(String number, String status) {
        RecyclerView result = (RecyclerView) search(number);
        // The card counts only when it is the single child, its bill number ends with the searched
        // number and its status line equals the expected text, so a card bound before the fees
        // arrive is not taken.
        StandIn.waitFor("the card of " + number, () -> result.getChildCount() == 1
                && ((TextView) result.getChildAt(0).findViewById(R.id.bill_no)).getText().toString().endsWith(number)
                && status.equals(((TextView) result.getChildAt(0).findViewById(R.id.changeable_status_1)).getText().toString()));
        return result.getChildAt(0);
    }

    @Test
    public void searchShowsTheBillWithFeesAndHistoryAndCreatesTheEntrustWhereAllowed() throws Exception {
        // The history panel shows the earlier searches while the field is empty.
        assertEquals(View.VISIBLE, tab.recordPanel.getVisibility());
        // Searching with the field empty only shows the prompt toast.
        StandIn.tap(tab.getView().findViewById(R.id.search));
        assertEquals("请输入提单号", ShadowToast.getTextOfLatestToast());

        // A bill with an entrust already: fees (closed ones hidden), totals per currency, no create button.
        View card = card("COSU6321457890", "换单状态：可换单（费用已确认，允许换单）");
        // The checks below match runs of lines in the card's text, so they also fix the order of
        // the fields.
        String shown = StandIn.texts(card);
        assertTrue(shown, shown.contains("提单号：COSU6321457890\n签单方式：正本\n"));
        assertTrue(shown, shown.contains("该提单已创建清关委托\n"));
        assertTrue(shown, shown.contains("换单状态：可换单（费用已确认，允许换单）\n说明:请携带正本提单及介绍信到换单地址办理\n备注:工作日 8:30-17:00 受理\n"));
        // One fee row, matched as a single run of six lines.
        assertTrue(shown, shown.contains("4\n滞箱费\n**\nUSD\n否\n按实际天数\n"));
        // Totals are kept apart per currency, one row each for CNY and USD.
        assertTrue(shown, shown.contains("合计(CNY)\n650.00\nCNY\n") && shown.contains("合计(USD)\n85.00\nUSD\n"));
        assertEquals(View.GONE, card.findViewById(R.id.create_entrust).getVisibility());

        // Its change history.
        JSONArray versions = StandIn.get("/swmob/logistics/motorcade/changableBill/data/history?billNo=COSU6321457890").getJSONArray("data");
        StandIn.tap(card.findViewById(R.id.change_history));
        // The history screen is started after a request, so the test waits for a queued intent.
        StandIn.waitFor("the history screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent history = StandIn.next(main, ChangeableHistoryActivity.class);
        assertEquals(versions.size(), JSON.parseArray(history.getStringExtra("hisData")).size());
        ChangeableHistoryActivity historyScreen = Robolectric.buildActivity(ChangeableHistoryActivity.class, history).setup().get();
        assertTrue(StandIn.texts(historyScreen.getWindow().getDecorView()).contains("可换单信息更新历史\n"));

        // No such bill.
        search("NOSUCH1");
        StandIn.waitFor("the empty answer", () -> "未查询到相应可换单信息！".equals(ShadowToast.getTextOfLatestToast()));

        // A bill without an entrust: create it; the work list reloads with it and the button goes.
        View open = card("COSU6321458888", "换单状态：不可换单（费用已确认，禁止换单）");
        String openShown = StandIn.texts(open);
        assertTrue(openShown, openShown.contains("该提单可以创建清关委托\n换单状态：不可换单（费用已确认，禁止换单）\n"));
        StandIn.tap(open.findViewById(R.id.create_entrust));
        // The create button opens a confirmation dialog, and its positive button is pressed to go
        // on.
        AlertDialog confirm = StandIn.dialog();
        assertEquals("你确定要创建该提单的清关委托吗？", shadowOf(confirm).getMessage().toString());
        StandIn.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        StandIn.waitFor("the entrust", () -> "创建清关委托成功".equals(ShadowToast.getTextOfLatestToast()));
        // The bill must now be an order in the work list, with FLOW_STATUS 5200.
        JSONObject row = HuodaiMainInnerFragmentTest.order("COSU6321458888");
        assertEquals("5200", row.getString("FLOW_STATUS"));
        assertFalse(confirm.isShowing());
        // The card is loaded again: the wait is for the single card to report an entrust, after
        // which the create button must be gone.
        StandIn.waitFor("the card again", () -> ((RecyclerView) tab.searchResultRV).getChildCount() == 1
                && StandIn.texts(tab.searchResultRV).contains("该提单已创建清关委托"));
        assertEquals(View.GONE, tab.searchResultRV.getChildAt(0).findViewById(R.id.create_entrust).getVisibility());
        // Switches to the home tab to see the new bill in the work list, then goes back for the
        // history steps.
        StandIn.tap(main.findViewById(R.id.home_tab));
        StandIn.waitFor("the work list with it", () -> StandIn.texts(HuodaiMainInnerFragmentTest.inner(main).getView()).contains("COSU6321458888"));
        StandIn.tap(main.findViewById(R.id.news_tab));

        // It has no change history.
        StandIn.tap(tab.searchResultRV.getChildAt(0).findViewById(R.id.change_history));
        StandIn.waitFor("no history", () -> "未查询到更新历史记录".equals(ShadowToast.getTextOfLatestToast()));

        // The history: at most twenty, newest first; a row fills the field; clear empties it.
        tab.billNo.setText("");
        // Emptying the field brings the history panel back.
        assertEquals(View.VISIBLE, tab.recordPanel.getVisibility());
        List<String> saved = JSON.parseArray(StandIn.prefs().getString(HISTORY, ""), String.class);
        // Three searches on top of the twenty seeded give 23, trimmed to 20: the three numbers
        // newest first, then OLD20 down to OLD4.
        assertEquals(20, saved.size());
        assertEquals(List.of("COSU6321458888", "NOSUCH1", "COSU6321457890", "OLD20"), saved.subList(0, 4));
        StandIn.settle();
        // Settling lets the history list lay out; child 2 is the third newest, COSU6321457890, and
        // tapping it fills the field and hides the panel.
        StandIn.tap(tab.history.getChildAt(2));
        assertEquals("COSU6321457890", tab.billNo.getText().toString());
        assertEquals(View.GONE, tab.recordPanel.getVisibility());
        StandIn.tap(tab.historyClear);
        // Clearing leaves an empty string under the key rather than removing it, since the null
        // default is not returned.
        assertEquals("", StandIn.prefs().getString(HISTORY, null));
    }
}
