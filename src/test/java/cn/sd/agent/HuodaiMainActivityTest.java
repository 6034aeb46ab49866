/*
 * Robolectric tests of HuodaiMainActivity covering three things: switching its three tabs,
 * preloading the business dictionaries into MyApplication.dictNewEntrustData, and opening the
 * bill-query tab from an intent extra or an EventBus event. setUp logs in as zhangwei and clears
 * the static dictionary. open builds the activity and keeps its controller, and tearDown drives
 * that controller to destroy, so each test has to call open. The helpers page and get are public
 * and static, and need only an activity or the logged-in session.
 */
package cn.sd.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import cn.sd.agent.changable.HuodaiChangeableBillQueryFragment;
import cn.sd.singlewindow.MyApplication;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;
import cn.sd.singlewindow.holder.SwitchToChangeableEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisatro.logistics.common.session.GlobalUser;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The forwarder module's home: its three tabs, the dictionary preload and the jumps to the bill-query tab. */
@RunWith(RobolectricTestRunner.class)
public class HuodaiMainActivityTest {

    /**
     * Set by open and used by tearDown to take the screen down after each test.
     */
    private ActivityController<HuodaiMainActivity> controller;

    @Before
    public void setUp() {
        StandIn.use();
        StandIn.logIn("zhangwei");
        // The dictionary is a static field that outlives earlier tests, so it is cleared here. The
        // wait in the first test can then only succeed through this start's own load.
        MyApplication.dictNewEntrustData = null;
    }

    @After
    public void tearDown() {
        // The screen and its tabs register with the process-wide EventBus; destroying unregisters them.
        controller.pause().stop().destroy();
    }

    private HuodaiMainActivity open(Intent intent) {
        // setup() runs the whole start-up sequence through resume, so the tabs and their fragments
        // exist before open returns.
        controller = Robolectric.buildActivity(HuodaiMainActivity.class, intent).setup();
        return controller.get();
    }

    /** The view of the pager page that shows a fragment of this class. */
    public static View page(HuodaiMainActivity a, Class<?> type) {
        // Scans every fragment the activity's manager holds and returns the view of the first one
        // of the given class. It fails the test when no page of that class is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** GET a path of the stand-in server with the logged-in session's cookie, as JSON. */
    public static JSONObject get(String pathAndQuery) throws Exception {
        URLConnection c = new URL(StandIn.server().url() + pathAndQuery).openConnection();
        // The request carries the session id of the user logged in by setUp as the
        // brisatro.session.id cookie, so the server answers as that user.
        c.setRequestProperty("Cookie", "brisatro.session.id=" + GlobalUser.getInstance().getSessionId());
        try (InputStream in = c.getInputStream()) {
            // The body is decoded as UTF-8 and parsed as one JSON object.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * For the selected page, the pager item and top title must match, and exactly that tab's text
     * and icon show the selected look. For example, with page 1 the second tab is colorPrimary
     * with changebillquery_selected, while the first and third are text_hint with their unselected
     * icons.
     */
    private static void assertTab(HuodaiMainActivity a, int page, String title) {
        assertEquals(page, a.mPager.getCurrentItem());
        assertEquals(title, ((TextView) a.findViewById(R.id.base_top_title)).getText().toString());
        TextView[] texts = {a.mInfo, a.mCommunity, a.mMine};
        ImageView[] icons = {a.homeImg, a.newsImg, a.mineImg};
        int[] selected = {R.drawable.work_selected, R.drawable.changebillquery_selected, R.drawable.huodai_mine_selected};
        int[] unselected = {R.drawable.work_unselected, R.drawable.changebillquery_unselected, R.drawable.huodai_mine_unselected};
        for (int i = 0; i < 3; i++) {
            int color = a.getResources().getColor(i == page ? R.color.colorPrimary : R.color.text_hint);
            assertEquals(color, texts[i].getCurrentTextColor());
            // The icon is checked through the resource id its drawable was created from, not by
            // comparing drawables.
            assertEquals(i == page ? selected[i] : unselected[i], shadowOf(icons[i].getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tabsSwitchByTapAndSwipeAndTheDictionariesLoadOnce() throws Exception {
        HuodaiMainActivity a = open(null);
        // The bottom bar's texts come joined one per line, in tab order.
        assertEquals("工作台\n换单查询\n我的\n", StandIn.texts(a.findViewById(R.id.huodai_bottom_tab)));

        StandIn.tap(a.findViewById(R.id.news_tab));
        assertTab(a, 1, "换单查询");
        StandIn.tap(a.findViewById(R.id.mine_tab));
        assertTab(a, 2, "我的");
        // Smooth scrolling to page 0 ends the same way as a swipe. settle then lets the scroll
        // finish before the check.
        a.mPager.setCurrentItem(0, true);   // what a swipe ends in
        StandIn.settle();
        assertTab(a, 0, "工作台");

        // Two seconds after the start the business dictionaries arrive, as the server holds them.
        StandIn.waitFor("dictionaries", () -> MyApplication.dictNewEntrustData != null);
        // The preload is checked against what the server returns: the same number of BillType
        // entries and the same label on the first Port entry, rather than fixed numbers.
        JSONObject dicts = StandIn.get("/logistics/dict/getDicts?dictCode=BillType&dictCode=Port").getJSONObject("data");
        assertEquals(dicts.getJSONArray("BillType").size(), MyApplication.dictNewEntrustData.getBillType().size());
        assertEquals(dicts.getJSONArray("Port").getJSONObject(0).getString("label"),
                MyApplication.dictNewEntrustData.getPort().get(0).getLabel());
    }

    @Test
    public void aHandOverBillAndTheSwitchEventOpenTheBillQueryTab() {
        // JUMP_TO_CHANGEABLE carries a bill number. The screen should open on tab 1 with that
        // number filled in and searched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuodaiMainActivity.class)
                .putExtra("JUMP_TO_CHANGEABLE", "COSU6321457890");
        HuodaiMainActivity a = open(intent);
        StandIn.settle();
        assertTab(a, 1, "换单查询");
        View tab = page(a, HuodaiChangeableBillQueryFragment.class);
        assertEquals("COSU6321457890", ((TextView) tab.findViewById(R.id.bill_no)).getText().toString());
        RecyclerView result = tab.findViewById(R.id.recyclerview_search_result);
        // The search runs asynchronously, so the test waits until exactly one result row is laid
        // out.
        StandIn.waitFor("the bill searched", () -> result.getChildCount() == 1);
        assertTrue(StandIn.texts(result).contains("COSU6321457890"));

        // Moving to the home tab first means the event's effect shows as a switch back to tab 1.
        StandIn.tap(a.findViewById(R.id.home_tab));
        EventBus.getDefault().post(new SwitchToChangeableEvent());
        StandIn.settle();
        assertTab(a, 1, "换单查询");
    }
}
