/*
 * Tests the EIR list reached from a status-flow page in two cases. The first opens the list for
 * one bill and checks its title count and its two groups against the receipts the endpoint
 * returns. It then taps the child row that has no receipt, and then a group-0 child whose id must
 * reach the detail screen. Last, it saves all receipts as one PDF handed to a viewer. The second
 * case checks that an order with no receipts shows an alert instead. Each test logs in and clears
 * FileProvider's cached roots first, and closes what StandIn opened afterwards.
 */
package cn.sd.agent.changable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONArray;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The EIRs of a status-flow page: grouped by bill, one opened, all saved as a PDF; none where the order has none. */
@RunWith(RobolectricTestRunner.class)
public class EReceiptListActivityTest {

    @Before
    public void setUp() throws Exception {
        Flow.logIn();
        Flow.freshFileProvider();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void eirsAreGroupedByBillOneOpensAndAllSaveAsAPdf() throws Exception {
        StatusFlowActivity flow = Flow.open("FLOWB0009");
        StandIn.tap(Flow.page(flow).btnEirReview);
        // The tap does not start the list screen at once, so the test polls until an intent has
        // been queued before taking it.
        StandIn.waitFor("EIR list", () -> shadowOf(flow).peekNextStartedActivity() != null);
        EReceiptListActivity list = Robolectric.buildActivity(EReceiptListActivity.class, StandIn.next(flow, EReceiptListActivity.class)).setup().get();
        JSONArray eirs = Flow.call("/logistics/receipt/getEirByDeliveryOrderId?deliveryOrderId=dof09").getJSONArray("data");
        assertEquals("电子设备交接单【" + eirs.size() + "】", Flow.title(list));
        ExpandableListView groups = list.findViewById(R.id.containers);
        // Group 0 is labelled with the bill number and group 1 holds the row without a bill.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals("FLOWB0009", ((TextView) groups.getExpandableListAdapter().getGroupView(0, true, null, groups).findViewById(R.id.group_name)).getText().toString());
        assertEquals("未押箱", ((TextView) groups.getExpandableListAdapter().getGroupView(1, true, null, groups).findViewById(R.id.group_name)).getText().toString());
        assertEquals("集装箱号:" + eirs.getJSONObject(0).getString("cntrNo"),
                ((TextView) groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups).findViewById(R.id.child_name)).getText().toString());

        // The row without a bill has no EIR to open; a row with one opens it.
        int unbilled = 1 + eirs.size();   // flat position: group 0, its children, group 1, its child
        // With group 0 expanded over every receipt, group 1's own child sits at flat position 1 +
        // eirs.size(); with three receipts that is 4. Clicking it must only toast that there is no
        // EIR, while flat position 1 is group 0's first child.
        groups.performItemClick(null, unbilled, 0);
        Flow.toast("无电子设备交接单");
        groups.performItemClick(null, 1, 0);
        Intent open = StandIn.next(list, EReceiptDetailActivity.class);
        // The detail screen receives only the receipt id, which must be the first receipt's id.
        assertEquals(eirs.getJSONObject(0).getString("id"), open.getStringExtra("receiptId"));
        EReceiptDetailActivity detail = Robolectric.buildActivity(EReceiptDetailActivity.class, open).setup().get();
        ListView fields = detail.findViewById(R.id.receipt_infos);
        // The fields arrive after setup, so the list is polled until it has rows.
        StandIn.waitFor("EIR fields", () -> fields.getAdapter().getCount() > 0);
        StringBuilder shown = new StringBuilder();
        // Items are joined with a trailing newline each, so the check matches a whole cntrNo line
        // and not the start of a longer value.
        for (int i = 0; i < fields.getAdapter().getCount(); i++) shown.append(fields.getAdapter().getItem(i)).append('\n');
        assertTrue(shown.toString(), shown.toString().contains("cntrNo：" + eirs.getJSONObject(0).getString("cntrNo") + "\n"));

        // "保存全部": one PDF of all, handed to a viewer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StandIn.tap(list.findViewById(R.id.base_top_right));
        File dir = list.getExternalFilesDir("receipt");
        // The started viewer intent marks the end of saving; the directory is listed only after
        // it.
        StandIn.waitFor("PDF", () -> shadowOf(list).peekNextStartedActivity() != null);
        File[] files = dir.listFiles((d, name) -> name.startsWith("dof09_") && name.endsWith(".pdf"));
        assertEquals(1, files.length);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        // This URI uses the receipt segment, where the delivery test's URI uses delivery.
        assertEquals("content://cn.sd.singlewindow.myProvider/receipt/" + files[0].getName(), view.getData().toString());
    }

    @Test
    public void anOrderWithoutEirsSaysSo() throws Exception {
        StatusFlowActivity flow = Flow.open("FLOWB0019");
        StandIn.tap(Flow.page(flow).btnEirReview);
        // For this bill the tap shows an alert titled with the notice title and the no-record
        // message.
        assertEquals("无设备交接单信息", Flow.message(Flow.alert("提示")));
    }
}
