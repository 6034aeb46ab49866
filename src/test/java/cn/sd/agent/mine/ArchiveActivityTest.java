/*
 * Walks the forwarder's archive screen, opened from the mine tab, across its two ArchiveFragment
 * pages: type 0 for archived orders and type 1 for cancelled ones. tab() finds a page by its
 * fragment's "type" argument, list() takes its RecyclerView, and archiveButton() answers a row's
 * confirm dialog. The one test checks row contents and pages by pull-up, then searches by bill
 * number and refreshes. It follows a row to its EDO, EIR and trace screens, then cancels the
 * archive and archives it again, watching the row move between the tabs. Later steps rely on the
 * bill search set earlier still being in force.
 */
package cn.sd.agent.mine;

import static cn.sd.agent.mine.HuodaiMineFragmentTest.logistics;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.count;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.openRow;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sd.agent.changable.EDeliveryDetailActivity;
import cn.sd.agent.changable.EReceiptDetailActivity;
import cn.sd.agent.changable.EReceiptListActivity;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The archive's two tabs: list, search, paging and refresh, cancel and redo an archive (the row
 * moves tab), and the EDO, EIR and trace screens a row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /**
     * Goes through mineTab(), so the screen starts as a user reaches it. Other tests in the
     * package share it.
     */
    static ArchiveActivity archive() {
        return openRow(HuodaiMineFragmentTest.mineTab(), R.id.archive, ArchiveActivity.class);
    }

    /** The page of tab {@code type} (0 archived, 1 cancelled). */
    static View tab(ArchiveActivity screen, int type) {
        // Every fragment the manager holds is checked against its "type" argument, so the page is
        // found whatever order the tabs were added in. A missing tab fails the test with the type
        // named.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArchiveFragment && f.getArguments().getInt("type") == type) return f.getView();
        }
        throw new AssertionError("no tab " + type);
    }

    static RecyclerView list(View tab) {
        return tab.findViewById(R.id.recyclerview_search_result);
    }

    /** Taps a row's archive button and answers its dialog with 是; returns the dialog's text. */
    private static String archiveButton(View row) {
        // The dialog's text is read before the positive button is pressed. The caller can then
        // assert which bill and which action the question named.
        row.findViewById(R.id.doArchive).performClick();
        String asked = StandIn.texts(StandIn.dialog().getWindow().getDecorView());
        StandIn.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return asked;
    }

    @Test
    public void tabsListSearchPageMoveRowsAndOpenDocumentsAndTrace() throws Exception {
        ArchiveActivity screen = archive();
        RecyclerView archived = list(tab(screen, 0)), cancelled = list(tab(screen, 1));
        // The archived tab shows its first page, 10 of the 12 archived orders whose total the
        // server reports at the end. The cancelled tab holds all 3 of its rows.
        StandIn.waitFor("both tabs", () -> count(archived) == 10 && count(cancelled) == 3);
        String first = StandIn.texts(row(archived, 0));
        for (String shown : new String[]{"提单号：QDARC2600012", "已还箱", "英文船名：CMA CGM JACQUES SAADE", "海关航次：0FLM5W", "换单船代：青岛外轮代理有限公司",
                "提货单持有企业：青岛港通国际货运代理有限公司", "归档状态：已归档", "归档原因：业务办结", "归档方式：手工归档", "取消归档"}) {
            assertTrue(first, first.contains(shown));
        }
        // The system-archived order cannot be cancelled; a cancelled one offers archiving again, without documents.
        View auto = row(archived, 8);
        assertTrue(StandIn.texts(auto).contains("归档方式：系统自动归档"));
        assertEquals(View.GONE, auto.findViewById(R.id.doArchive).getVisibility());
        View back = row(cancelled, 0);
        assertTrue(StandIn.texts(back).contains("归档状态：取消归档\n"));
        assertEquals("再次归档", ((TextView) back.findViewById(R.id.doArchive)).getText().toString());
        assertEquals(View.INVISIBLE, back.findViewById(R.id.edo).getVisibility());

        SmartRefreshLayout refresh = tab(screen, 0).findViewById(R.id.refresh);
        // The first pull-up adds page two, 10 + 2 = 12 rows. The second finds nothing left and
        // only raises the no-more-data toast.
        StandIn.pullUp(refresh);
        StandIn.waitFor("second page", () -> count(archived) == 12);
        StandIn.pullUp(refresh);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        EditText billNo = tab(screen, 0).findViewById(R.id.et_compname);
        // With the bill field still empty, the search only yields the prompt toast checked next.
        StandIn.tap(tab(screen, 0).findViewById(R.id.search));
        assertEquals("请输入提单号", ShadowToast.getTextOfLatestToast());
        // Entered in lower case. The refresh check below expects the row to show QDARC2600005 in
        // upper case.
        billNo.setText("qdarc2600005");
        StandIn.tap(tab(screen, 0).findViewById(R.id.search));
        StandIn.waitFor("search", () -> count(archived) == 1);
        // Pull-down reloads with the search text kept, so the single bill comes back rather than
        // the full first page.
        StandIn.pullDown(refresh);
        StandIn.waitFor("refresh keeps the bill", () -> count(archived) == 1 && StandIn.texts(row(archived, 0)).contains("QDARC2600005"));

        // The row's documents and trace.
        row(archived, 0).findViewById(R.id.edo).performClick();
        // The EDO start is awaited. Its intent carries the detail as a JSON string whose
        // deliveryOrder.billNo must match the searched bill.
        StandIn.waitFor("EDO", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent edo = StandIn.next(screen, EDeliveryDetailActivity.class);
        assertEquals("archive", edo.getStringExtra("from"));
        assertEquals("QDARC2600005", JSON.parseObject(edo.getStringExtra("deliveryDetail")).getJSONObject("deliveryOrder").getString("billNo"));
        // The detail screen is opened from that same intent, and its first container row is
        // checked.
        RecyclerView containers = StandIn.open(EDeliveryDetailActivity.class, edo).findViewById(R.id.container_list);
        assertTrue(StandIn.texts(row(containers, 0)).contains("CSNU6100040"));
        row(archived, 0).findViewById(R.id.eir).performClick();
        StandIn.waitFor("EIRs", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent eir = StandIn.next(screen, EReceiptListActivity.class);
        assertEquals("archive", eir.getStringExtra("from"));
        assertEquals("QDARC2600005", eir.getStringExtra("billNo"));
        assertEquals("ARC0005", eir.getStringExtra("deliveryId"));
        // The list extra holds two receipts. The expandable list shows them as two children of
        // group 0.
        assertEquals(2, JSON.parseArray(eir.getStringExtra("list")).size());
        EReceiptListActivity eirScreen = StandIn.open(EReceiptListActivity.class, eir);
        ExpandableListView eirs = eirScreen.findViewById(R.id.containers);
        assertEquals(2, eirs.getExpandableListAdapter().getChildrenCount(0));
        // Flat position 1 is the first child, just under group 0's header at 0. Clicking it starts
        // the receipt detail, still tagged from archive.
        eirs.performItemClick(eirs.getExpandableListAdapter().getChildView(0, 0, false, null, eirs), 1, 0);
        Intent eirDetail = StandIn.next(eirScreen, EReceiptDetailActivity.class);
        assertEquals("archive", eirDetail.getStringExtra("from"));
        ListView fields = StandIn.open(EReceiptDetailActivity.class, eirDetail).findViewById(R.id.receipt_infos);
        StandIn.waitFor("EIR detail", () -> fields.getAdapter().getCount() > 0);
        // The items are joined with newlines, so a field can be matched as a whole line, such as
        // "cntrNo：CSNU6100040\n".
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < fields.getAdapter().getCount(); i++) shown.append(fields.getAdapter().getItem(i)).append('\n');
        assertTrue(shown.toString(), shown.toString().contains("cntrNo：CSNU6100040\n"));
        row(archived, 0).findViewById(R.id.trace).performClick();
        // The trace intent must carry the row's entrust and delivery-order ids and type 0. The
        // default of -1 makes a missing type extra fail.
        Intent trace = StandIn.next(screen, TraceActivity.class);
        assertEquals("ARCE0005", trace.getStringExtra("entrustId"));
        assertEquals("ARC0005", trace.getStringExtra("deliveryOrderId"));
        assertEquals(0, trace.getIntExtra("type", -1));

        // Cancel the archive: the row leaves this tab and the other tab reloads with it first.
        assertTrue(archiveButton(row(archived, 0)).contains("您是否要将QDARC2600005取消归档？"));
        StandIn.waitFor("cancelled", () -> "取消归档成功".equals(ShadowToast.getTextOfLatestToast()));
        // The archived tab is empty right after the toast, because it still searches only for this
        // one bill.
        assertEquals(0, count(archived));
        // The cancelled tab reloads from 3 to 4 rows, with the moved order first and its archive
        // mode now shown as a manual cancellation.
        StandIn.waitFor("other tab", () -> count(cancelled) == 4 && StandIn.texts(row(cancelled, 0)).contains("QDARC2600005"));
        assertTrue(StandIn.texts(row(cancelled, 0)).contains("归档方式：手工取消归档"));

        // Archive it again from there: back in the first tab (which still searches for it).
        assertTrue(archiveButton(row(cancelled, 0)).contains("您是否要将QDARC2600005再次归档?"));
        StandIn.waitFor("archived", () -> "归档成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled tab drops back to 3. The archived tab, still searching, shows the one bill
        // again.
        assertEquals(3, count(cancelled));
        StandIn.waitFor("first tab", () -> count(archived) == 1);
        // The server again reports 12 archived orders, the same total as before the cancel.
        assertEquals(12, logistics("/logistics/archiveDO/listData?pageNumber=1&pageSize=20&archiveStatus=1").getJSONObject("data").getIntValue("total"));
    }
}
