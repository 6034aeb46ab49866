/*
 * A Robolectric test of StationCntrDetailActivity, logged in as zhangwei and opened directly with
 * a cntrId and an optional modify flag. It reads the screen with StationMainActivityTest.text and
 * the saved record with stored. It covers editing and saving a record, a closed record that stays
 * read-only, a view-only opening and an id the server does not know.
 */
package cn.sd.station;

import static cn.sd.station.StationMainActivityTest.stored;
import static cn.sd.station.StationMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The older detail screen (nothing opens it; its manifest entry is its start): one record by
 * cntrId, editable with modify=true unless its status is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class StationCntrDetailActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
        StandIn.logIn("zhangwei");
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /**
     * A null modify leaves the extra out, so the view-only case sees the activity's own default.
     * The wait ends when BILL_NO shows text, the sign the record has loaded; passing the view
     * itself works because View.findViewById matches a view whose own id is the one asked for.
     */
    private StationCntrDetailActivity open(String cntrId, Boolean modify) {
        Intent intent = new Intent().putExtra("cntrId", cntrId);
        if (modify != null) intent.putExtra("modify", modify);
        StationCntrDetailActivity d = StandIn.open(StationCntrDetailActivity.class, intent);
        StandIn.waitFor("record " + cntrId, () -> text(d.findViewById(R.id.BILL_NO), R.id.BILL_NO).length() > 0);
        return d;
    }

    @Test
    public void recordIsViewedAndModifiedReadOnlyWhereClosed() throws Exception {
        StationCntrDetailActivity d = open("R1006", true);
        assertEquals("集装箱信息修改", text(d.getWindow().getDecorView(), R.id.base_top_title));
        assertEquals("SEGU3405135", text(d.getWindow().getDecorView(), R.id.CNTR_NO));
        assertEquals("青岛港联场站服务有限公司", text(d.getWindow().getDecorView(), R.id.ENTE_C_NAME));
        // The switch starts off for R1006; one tap turns it on, which the server stores as "1".
        Switcher allow = d.findViewById(R.id.ALLOW_RTN_DEPOSIT_FLAG);
        assertFalse(allow.getStatus());
        StandIn.tap(allow);
        ((EditText) d.findViewById(R.id.STATION_CONTACT_INFO)).setText("13900000006");
        StandIn.tap(d.findViewById(R.id.modify));
        // Saving finishes the activity, and only then are the toast and the stored record checked.
        StandIn.waitFor("saved", d::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The record is read back through selectDataById, so the check is on what the server kept,
        // not on the screen.
        JSONObject saved = stored("containerStationRecord/selectDataById?id=R1006").getJSONObject("data");
        assertEquals("1", saved.getString("ALLOW_RTN_DEPOSIT_FLAG"));
        assertEquals("13900000006", saved.getString("STATION_CONTACT_INFO"));

        // Closed (5850): read-only even when opened to modify.
        StationCntrDetailActivity closed = open("R1012", true);
        assertEquals(View.GONE, closed.findViewById(R.id.modify).getVisibility());
        assertFalse(closed.findViewById(R.id.BAD_CONTAINER_REMARK).isEnabled());
        assertFalse(closed.findViewById(R.id.BAD_FLAG).isEnabled());

        // Opened without modify: viewed only.
        StationCntrDetailActivity viewed = open("R1007", null);
        assertEquals("集装箱信息查看", text(viewed.getWindow().getDecorView(), R.id.base_top_title));
        assertEquals(View.GONE, viewed.findViewById(R.id.modify).getVisibility());

        // An unknown id: the server's reason.
        StandIn.open(StationCntrDetailActivity.class, new Intent().putExtra("cntrId", "R0"));
        StandIn.waitFor("error", () -> "收箱记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
