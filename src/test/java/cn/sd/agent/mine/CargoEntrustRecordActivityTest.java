/*
 * Opens the entrust-record screen from the mine tab and checks its two tabs: sent records (type 0)
 * and received records (type 1). Each is found by its fragment's "type" argument. The sent tab's
 * first row is compared field by field with the server's own sent list. That list is fetched with
 * pageSize 100 so it holds every record, and paging by pull-up must end with exactly that many
 * rows, the last being QDTR2600001.
 */
package cn.sd.agent.mine;

import static cn.sd.agent.mine.HuodaiMineFragmentTest.count;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.openRow;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sd.agent.HuodaiMainActivityTest;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entrust records: the sent and the received tab, each listed and paged. */
@RunWith(RobolectricTestRunner.class)
public class CargoEntrustRecordActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /**
     * The tab is matched on the "type" argument rather than tab order. A missing tab fails with
     * its type.
     */
    private static View tab(CargoEntrustRecordActivity screen, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CargoEntrustRecordFragment && f.getArguments().getInt("type") == type) return f.getView();
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void sentAndReceivedRecordsListAndPage() throws Exception {
        CargoEntrustRecordActivity screen = openRow(HuodaiMineFragmentTest.mineTab(), R.id.cargo_entrust_record, CargoEntrustRecordActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tab);
        assertEquals("发送记录", tabs.getTabAt(0).getText().toString());
        assertEquals("接收记录", tabs.getTabAt(1).getText().toString());
        RecyclerView sent = tab(screen, 0).findViewById(R.id.recyclerview), received = tab(screen, 1).findViewById(R.id.recyclerview);
        // (the status flow's hand-overs of earlier tests are sent records too)
        JSONArray sentRows = HuodaiMainActivityTest.get("/logistics/transRecord/queryList?type=0&pageSize=100").getJSONObject("data").getJSONArray("list");
        // The sent tab starts with its first page of 10. The received tab holds 3.
        StandIn.waitFor("both tabs", () -> count(sent) == 10 && count(received) == 3);
        String first = StandIn.texts(row(sent, 0));
        JSONObject top = sentRows.getJSONObject(0);
        // Vessel name and voyage are expected joined by " / " in one text. The other fields must
        // each appear as they are.
        for (String shown : new String[]{top.getString("billNo"), top.getString("vesselName") + " / " + top.getString("voyageNo"),
                top.getString("recvEnteName"), top.getString("processType"), top.getString("sendOptTime")}) {
            assertTrue(first, first.contains(shown));
        }
        assertTrue(StandIn.texts(row(received, 0)).contains("2026-11-15 15:14"));

        SmartRefreshLayout refresh = tab(screen, 0).findViewById(R.id.refresh);
        StandIn.pullUp(refresh);
        // One pull-up brings in the rest, so the second page covers everything past the first 10.
        StandIn.waitFor("second page", () -> count(sent) == sentRows.size());
        // A further pull-up must add nothing. The count stays at sentRows.size(), and the last row
        // is the record checked next.
        StandIn.pullUp(refresh);
        assertEquals(sentRows.size(), count(sent));
        assertTrue(StandIn.texts(row(sent, sentRows.size() - 1)).contains("QDTR2600001"));
    }
}
