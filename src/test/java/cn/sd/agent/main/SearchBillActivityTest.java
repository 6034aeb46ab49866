/*
 * Drives the bill search screen under Robolectric, starting from the forwarder main activity's
 * work tab and building SearchBillActivity from the intent that tap produced. It checks the
 * default date range and status, the refusal when the start date is after the end date, a first
 * search that puts a HuodaiMainInnerFragment into the frame, and a later search that refilters
 * that same fragment. Expected rows come from HuodaiMainInnerFragmentTest.rows with the query the
 * screen should send, so the list is compared with live server data, not fixed counts. Both
 * controllers are created inside the test and destroyed in tearDown.
 */
package cn.sd.agent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.sd.agent.HuodaiMainActivity;
import cn.sd.singlewindow.MyApplication;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONArray;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 搜索 from the work tab: bill number, status and dates, the result list and its re-filtering. */
@RunWith(RobolectricTestRunner.class)
public class SearchBillActivityTest {

    private ActivityController<HuodaiMainActivity> mainController;
    private ActivityController<SearchBillActivity> controller;

    @Before
    public void setUp() {
        StandIn.use();
        StandIn.logIn("zhangwei");
    }

    @After
    public void tearDown() {
        // The search screen is torn down before the main activity that launched it, the reverse of
        // the order they were opened.
        controller.pause().stop().destroy();
        mainController.pause().stop().destroy();
    }

    /**
     * Takes the latest dialog as the picker the tap opened. Month is 1-based here and shifted for
     * DatePicker's 0-based months, so (2027, 1, 5) sets month 0 and the field shows 2027-01-05.
     */
    private static void pickDate(SearchBillActivity screen, int id, int year, int month, int day) {
        StandIn.tap(screen.findViewById(id));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
    }

    private static void pickStatus(SearchBillActivity screen, int index) throws Exception {
        StandIn.tap(screen.statusTv);
        // The status popup is a private field, so it is read by reflection to check it opened and
        // to click an entry by position.
        java.lang.reflect.Field f = SearchBillActivity.class.getDeclaredField("statusPopup");
        f.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) f.get(screen);
        assertTrue(popup.isShowing());
        popup.performItemClick(index);
        StandIn.settle();
    }

    @Test
    public void searchListsTheMatchingOrdersAndALaterSearchRefiltersThem() throws Exception {
        mainController = Robolectric.buildActivity(HuodaiMainActivity.class).setup();
        HuodaiMainActivity main = mainController.get();
        // The work tab is whichever attached fragment is a HuodaiMainFragment; if none is, work
        // stays null and the tap below throws.
        View work = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HuodaiMainFragment) work = f.getView();
        }
        StandIn.tap(work.findViewById(R.id.search));
        // The search screen is built from the intent returned for SearchBillActivity, so it gets
        // whatever extras the work tab's search button put there.
        controller = Robolectric.buildActivity(SearchBillActivity.class, StandIn.next(main, SearchBillActivity.class)).setup();
        SearchBillActivity screen = controller.get();

        // Defaults: the last month, 全部.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar monthAgo = Calendar.getInstance();
        // Calendar clamps the day when going back a month, so on 31 March the expected start is
        // the last day of February.
        monthAgo.add(Calendar.MONTH, -1);
        assertEquals(day.format(monthAgo.getTime()), screen.timeStart.getText().toString());
        assertEquals(day.format(Calendar.getInstance().getTime()), screen.timeEnd.getText().toString());
        assertEquals("全部", screen.statusTv.getText().toString());

        // Start 2027-01-05 after end 2026-12-31 must be refused before any request: a toast, and
        // no fragment added to the frame.
        pickDate(screen, R.id.time_start, 2027, 1, 5);
        pickDate(screen, R.id.time_end, 2026, 12, 31);
        assertEquals("2027-01-05", screen.timeStart.getText().toString());
        StandIn.tap(screen.search);
        assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.frameLayout.getChildCount());

        // The first search shows the result list: only the typed bill numbers in the dates.
        pickDate(screen, R.id.time_start, 2026, 12, 1);
        screen.searchName.setText("cosu");
        MyApplication.statusMap = null;   // as in a fresh process: the status labels load before the list
        StandIn.tap(screen.search);
        // Both days are covered in full, 00:00:00 to 23:59:59, with the space encoded as %20. The
        // typed "cosu" is expected to reach the server upper-cased as COSU.
        String range = "&timeStart=2026-12-01%2000:00:00&timeEnd=2026-12-31%2023:59:59";
        JSONArray cosu = HuodaiMainInnerFragmentTest.rows("&billNo=COSU" + range);
        StandIn.settle();
        HuodaiMainInnerFragment result = (HuodaiMainInnerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame);
        // The first page holds at most ten rows, so 14 matches would show 10 and 3 matches would
        // show 3.
        StandIn.waitFor("the result list", () -> HuodaiMainInnerFragmentTest.count(result) == Math.min(10, cosu.size()));
        // Rows must follow the server's order exactly, each bill number starting with the typed
        // prefix.
        for (int i = 0; i < HuodaiMainInnerFragmentTest.count(result); i++) {
            String bill = ((TextView) HuodaiMainInnerFragmentTest.row(result, i).findViewById(R.id.bill_no)).getText().toString();
            assertEquals(cosu.getJSONObject(i).getString("BILL_NO"), bill);
            assertTrue(bill.startsWith("COSU"));
        }

        // A later search with another status reaches the same list.
        pickStatus(screen, 4);   // 未发送港口
        assertEquals("未发送港口", screen.statusTv.getText().toString());
        StandIn.tap(screen.search);
        JSONArray unsent = HuodaiMainInnerFragmentTest.rows("&billNo=COSU&statusType=4" + range);
        // The status filter has to drop rows, or the wait below could pass on the old list without
        // any refilter.
        assertTrue(unsent.size() < cosu.size());
        // The same result fragment is polled, so this also shows the second search reloads the
        // existing list instead of adding a new one.
        StandIn.waitFor("the re-filtered list", () -> HuodaiMainInnerFragmentTest.count(result) == unsent.size());

        // A long press hides the search panel; Back brings it back, and the next Back leaves.
        HuodaiMainInnerFragmentTest.row(result, 0).performLongClick();
        StandIn.settle();
        assertEquals(View.GONE, screen.searchPanel.getVisibility());
        // The first Back only restores the panel the long press hid; the screen finishes only on
        // the second.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.searchPanel.getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
