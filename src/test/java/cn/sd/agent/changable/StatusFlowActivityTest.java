/*
 * Drives the status flow screen through the Flow and StandIn helpers: each test logs in first, and
 * everything StandIn opened is closed afterwards. A test opens the flow for one bill and reads the
 * StatusFlowFragment of the current page. It then checks that page's header, records and buttons
 * against what the server returns through Flow.call or Flow.row. A reload is recognised only when
 * Flow.page returns a different fragment object than before, so these tests need a reload to
 * replace the page fragment rather than refresh it in place.
 */
package cn.sd.agent.changable;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.sd.agent.main.NewEntrustActivity;
import cn.sd.singlewindow.MyApplication;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The status flow of a work-list row: one page per related delivery order, the status header by
 * the order's state, the status records, the detail toggle, and the reload a pull or a change
 * brings.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusFlowActivityTest {

    @Before
    public void setUp() {
        Flow.logIn();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void relatedOrdersArePagesWithTheirStatusRecordsAndAPullReloadsThem() throws Exception {
        StatusFlowActivity flow = Flow.open("FLOWB0001A");
        TextView pageNum = flow.findViewById(R.id.page_num);
        // The counter reads "current/total", so "1/2" means the bill opened on the first of two
        // pages.
        assertEquals("1/2", pageNum.getText().toString());
        assertEquals("FLOWB0001A", Flow.title(flow));

        // Page 1: applied for deposit (5350), extracted, nothing sent; the records below the header.
        StatusFlowFragment page = Flow.page(flow);
        // The expected header comes from the string resource for status 5350, so it follows any
        // change to that resource.
        assertEquals(flow.getString(R.string.transport_status_5350), page.currStatusText.getText().toString());
        // The expected records come from the server's track-record call for the same entrust and
        // delivery-order ids; "statusReocrds" is the key exactly as the response spells it.
        JSONArray records = Flow.call("/logistics/logisticsState/billTrackRecordData?entrustId=enf01&deliveryOrderId=dof01")
                .getJSONObject("data").getJSONArray("statusReocrds");
        // The list shows one row fewer than the server sends, counting only rows after its header
        // views; five server records, for example, must give four rows below the header.
        assertEquals(records.size() - 1, page.flowList.getAdapter().getCount() - page.flowList.getHeaderViewsCount());
        assertEquals("已接收已提取", page.edoRecvContent.getText().toString());
        assertEquals("未发送", page.edoSendContent.getText().toString());
        assertEquals("撤回押箱申请,发送提货单", Flow.headerButtons(page));

        // The detail rows open and close.
        View details = page.headerView.findViewById(R.id.itemStatusFlowHeadDetailLayout);
        // The check is made relative to the starting visibility, so it holds whether the detail
        // rows start open or closed.
        int before = details.getVisibility();
        StandIn.tap(page.headDetailToggle);
        assertEquals(before == View.VISIBLE ? "展开" : "收起", page.headDetailToggle.getText().toString());
        // One tap flips the rows between VISIBLE and GONE, and the label above flips with them.
        assertEquals(before == View.VISIBLE ? View.GONE : View.VISIBLE, details.getVisibility());
        assertEquals(View.VISIBLE, page.headerView.findViewById(R.id.depositName_layout).getVisibility());
        assertEquals(Flow.row("FLOWB0001A").getString("DEPOSIT_NAME"), ((TextView) page.headerView.findViewById(R.id.depositName_txt)).getText().toString());

        // Page 2, the transferred-in order that can still go back.
        ((ViewPager) flow.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second page is read only after setCurrentItem(1), so the counter and the title must
        // now follow the pager.
        StatusFlowFragment second = Flow.loaded(flow);
        assertEquals("2/2", pageNum.getText().toString());
        assertEquals("FLOWB0001B", Flow.title(flow));
        assertEquals("发送提货单,提货委托,申请押箱,退回提货单转入", Flow.headerButtons(second));

        // Sent from elsewhere: the pull shows it, on the same page.
        Flow.call("/logistics/port/sendInsertEdoMobile?deliveryOrderId=dof02");
        // The server change above happens before the pull, so the reload has to fetch it rather
        // than reuse the cached page.
        StandIn.pullDown(second.mRefreshLayout);
        // The wait compares fragment identity: it passes only once the pull has replaced the page
        // object held in second.
        StandIn.waitFor("reloaded page", () -> Flow.page(flow) != second);
        StatusFlowFragment reloaded = Flow.loaded(flow);
        // The title still names the second order, so the reload keeps the pager on the same page
        // index instead of going back to the first.
        assertEquals("FLOWB0001B", Flow.title(flow));
        assertEquals("已发送至港口", reloaded.edoSendContent.getText().toString());
        assertEquals("撤回提货单,提货委托,申请押箱,退回提货单转入", Flow.headerButtons(reloaded));
        Flow.call("/logistics/port/sendDelEdo?deliveryOrderId=dof02");
    }

    @Test
    public void aPushMessageNamingTheBillReloadsTheFlow() throws Exception {
        // The push setup runs before the flow opens, so the flow can be registered for messages
        // when it starts.
        MyApplication.getInstance().initPush();   // as after the privacy consent
        StatusFlowActivity flow = Flow.open("COSU6321457008");
        StatusFlowFragment page = Flow.page(flow);
        Flow.call("/logistics/port/sendInsertEdoMobile?deliveryOrderId=do1008");
        // A message as the push service gives it: the bill as JSON in extra.data.
        PushAgent.getInstance(flow).deliver(new UMessage(new org.json.JSONObject()
                .put("extra", new org.json.JSONObject().put("data", "{\"billNo\":\"COSU6321457008\"}"))));
        // The reload is again detected by a new page fragment, this time with no pull by the user.
        StandIn.waitFor("reloaded", () -> Flow.page(flow) != page);
        assertEquals("已发送至港口", Flow.settled(flow).edoSendContent.getText().toString());
    }

    @Test
    public void aGrantOnlyOrderShowsNoEdoReceiptButItsForwarder() throws Exception {
        // A grant-only order opens as one page from its row (no delivery orders are fetched).
        StatusFlowActivity flow = Flow.open("COSU6321457014");
        StatusFlowFragment page = Flow.page(flow);
        // A grant-only order hides its EDO receipt row and shows the forwarder in the header
        // instead.
        assertEquals(View.GONE, page.edoRecvView.getVisibility());
        assertEquals(View.VISIBLE, page.headerView.findViewById(R.id.forwarderName_layout).getVisibility());
        assertEquals(Flow.row("COSU6321457014").getString("FORWARDER_NAME"),
                ((TextView) page.headerView.findViewById(R.id.forwarderName_txt)).getText().toString());
        assertEquals("申请押箱", Flow.headerButtons(page));
    }

    @Test
    public void anEditThatChangesTheBillNumberReloadsTheFlowUnderTheNewNumber() throws Exception {
        StatusFlowActivity flow = Flow.open("FLOWB0026");
        Flow.tapHeader(Flow.page(flow), "编辑");
        // The edit screen is built by hand from the Intent the flow started, because Robolectric
        // records started activities but does not launch them.
        ActivityController<NewEntrustActivity> edit = Robolectric.buildActivity(NewEntrustActivity.class, StandIn.next(flow, NewEntrustActivity.class)).setup();
        EditText billNo = edit.get().findViewById(R.id.bill_no);
        // The test waits until the entrust has loaded into the form, so the new number is typed
        // over loaded data.
        StandIn.waitFor("the entrust", () -> "FLOWB0026".equals(billNo.getText().toString()));
        billNo.setText("FLOWB0026X");
        StandIn.tap(edit.get().findViewById(R.id.base_top_right));
        Flow.toast("保存成功");
        // The edit screen is torn down before the wait, so the reload is seen only through the
        // flow's own title.
        edit.pause().stop().destroy();
        StandIn.waitFor("reloaded under the new number", () -> "FLOWB0026X".equals(Flow.title(flow)));
        // The new number still maps to entrust enf26, which shows the edit renamed the existing
        // entrust and did not create another.
        assertEquals("enf26", Flow.row("FLOWB0026X").getString("ENTRUST_ID"));
        Flow.loaded(flow);
    }
}
