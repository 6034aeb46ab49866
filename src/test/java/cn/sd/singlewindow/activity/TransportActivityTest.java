/*
 * Exercises the ship-movement search on TransportActivity with area 1 saved. An empty vessel name
 * is refused, and a port plus vessel name lists the ships that the shipCustSearch request returns.
 * A pull-up loads the next page of the last searched query, and the search history outlives the
 * activity until it is cleared. Expected rows come from sending the same request through ships(),
 * so counts follow the server's data rather than fixed numbers. The tall h1600dp screen lets the
 * rows read through getChildAt be laid out together.
 */
package cn.sd.singlewindow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Ship movements: the area's ports, the empty-vessel check, paging by pull-up, the history kept,
 * restored and cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TransportActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
        // Area 1 matches the port_name_sd array that choosePort indexes, and removing the history
        // key means the first screen shows no saved searches.
        StandIn.prefs().edit().putInt("key_prefer_area", 1).remove("history_transport_status").commit();
    }

    /**
     * Builds the same query the screen sends; spaces in the name become '+', so "XIN QING" is sent
     * as "XIN+QING", always page 1 with 10 rows.
     */
    private static JSONObject ships(String port, String name) throws Exception {
        return StandIn.get("/vehicle_custom_search/customsDeclareSearch/shipCustSearch?port=" + port + "&nameEn=" + name.replace(" ", "+")
                + "&startTime=&endTime=&page=1&rows=10");
    }

    /**
     * The popup's list follows the order of port_name_sd, so the port's index in that array is the
     * row to click; a port not in the array gives -1.
     */
    private static void choosePort(TransportActivity screen, String port) {
        StandIn.tap(screen.findViewById(R.id.port_name));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView ports = (ListView) popup.getContentView();
        int at = Arrays.asList(screen.getResources().getStringArray(R.array.port_name_sd)).indexOf(port);
        ports.performItemClick(null, at, 0);
    }

    private static void pullUp(TransportActivity screen) {
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void shipsOfThePortPageByPullUpAndTheHistoryComesBack() throws Exception {
        ActivityController<TransportActivity> controller = Robolectric.buildActivity(TransportActivity.class).setup();
        TransportActivity screen = controller.get();
        EditText vessel = screen.findViewById(R.id.edit_vessel_name);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        View search = screen.findViewById(R.id.search);

        // Searching with the vessel field empty is refused with a toast before any request.
        StandIn.tap(search);
        assertEquals("请输入英文船名", ShadowToast.getTextOfLatestToast());

        // One port: all its ships on one page; a pull-up finds no more.
        choosePort(screen, "青岛港");
        assertEquals("青岛港", ((TextView) screen.findViewById(R.id.port_name)).getText().toString());
        vessel.setText("XIN QING");
        StandIn.tap(search);
        // The port code passed here is the one the screen sends for 青岛港, so both requests match.
        JSONObject qingdao = ships("CNQDP", "XIN QING");
        // The list is complete when the adapter holds as many items as the response's rows array.
        StandIn.waitFor("Qingdao ships", () -> list.getAdapter().getItemCount() == qingdao.getJSONArray("rows").size());
        assertEquals(qingdao.getJSONArray("rows").getJSONObject(0).getString("nameEn"),
                ((TextView) list.getChildAt(0).findViewById(R.id.nameEn)).getText().toString());
        pullUp(screen);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // All ports: ten a page, the next page added by pulling up, then no more.
        choosePort(screen, "全部");
        vessel.setText("XIN");
        StandIn.tap(search);
        JSONObject all = ships("", "XIN");
        // records is the total across pages. The first page holds 10 and one pull-up reaches
        // records, so the test assumes a total from 11 to 20; the next pull-up then finds no more.
        int records = all.getIntValue("records");
        StandIn.waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        // An edit not searched yet leaves the query alone: the pull-up adds the searched query's next page.
        vessel.setText("XIN QING");
        pullUp(screen);
        StandIn.waitFor("second page", () -> list.getAdapter().getItemCount() == records);
        pullUp(screen);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // Leaving keeps the history; the next visit shows it while the field is empty, and a row restores port and vessel.
        screen.onBackPressed();
        controller.destroy();
        TransportActivity again = Robolectric.buildActivity(TransportActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.recyclerview_search_history);
        // Two rows are expected: the 青岛港/XIN QING search and the all-ports/XIN search.
        StandIn.waitFor("history", () -> history.getChildCount() == 2);
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_layout).getVisibility());
        // History rows read "港口: <port>-船名: <vessel>", and tapping the matching one restores both
        // fields.
        String row = "港口: 青岛港-船名: XIN QING";
        for (int i = 0; i < history.getChildCount(); i++) {
            if (row.equals(((TextView) history.getChildAt(i)).getText().toString())) StandIn.tap(history.getChildAt(i));
        }
        assertEquals("青岛港", ((TextView) again.findViewById(R.id.port_name)).getText().toString());
        assertEquals("XIN QING", ((EditText) again.findViewById(R.id.edit_vessel_name)).getText().toString());

        // Clearing empties the saved history too.
        ((EditText) again.findViewById(R.id.edit_vessel_name)).setText("");
        StandIn.tap(again.findViewById(R.id.history_clear));
        assertEquals(View.GONE, again.findViewById(R.id.history_layout).getVisibility());
        // A third instance still shows no history, so clearing removed the saved entries as well
        // as the visible rows.
        TransportActivity third = Robolectric.buildActivity(TransportActivity.class).setup().get();
        assertEquals(View.GONE, third.findViewById(R.id.history_layout).getVisibility());
    }
}
