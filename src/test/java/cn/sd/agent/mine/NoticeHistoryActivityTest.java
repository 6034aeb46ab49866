/*
 * Opens the push-message history from the home screen's mine tab and checks it against the
 * server's own pages, which page() fetches with the user's token as the JSESSIONID cookie. The
 * first test compares the newest row's title, message and local time, pages forward to the total
 * and back to page 1. It then opens the switch screen from the top-right button and flips the last
 * switch, reopening the switches until the new status comes back. The second test shows the empty
 * panel for a user with no messages. It then points the local_server_addr preference at an
 * unreachable address so a page-2 pull-up fails, restores it and expects the next pull-up to load
 * page 2.
 */
package cn.sd.agent.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;
import cn.sd.singlewindow.activity.NoticeSwitchActivity;
import cn.sd.singlewindow.activity.SingleWindowMainActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brisatro.logistics.common.session.GlobalUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The message history: the user's push messages paged by pull-up and pull-down, the empty and
 * error panels, and the push switches it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeHistoryActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /** A page of the logged-in user's messages, as the stand-in serves it. */
    private static JSONObject page(int pageNum) throws Exception {
        // Page size 10 is the page length the test compares against: page 1's list is what the
        // screen's first page must hold, and its total is where paging ends.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().url() + "/swmob/push/msg?pageSize=10&pageNum=" + pageNum).openConnection();
        // This path takes the user's token under JSESSIONID, unlike logistics(), which sends the
        // logistics session id.
        c.setRequestProperty("Cookie", "JSESSIONID=" + GlobalUser.getInstance().getToken());
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The top-right button: the switch screen it opens. */
    private static Intent openSwitches(NoticeHistoryActivity history) {
        // Each call starts a new switch screen and returns its intent. The polling check below
        // reads switchConf from a fresh intent on every pass.
        history.findViewById(R.id.base_top_right).performClick();
        StandIn.waitFor("push switches", () -> shadowOf(history).peekNextStartedActivity() != null);
        return StandIn.next(history, NoticeSwitchActivity.class);
    }

    @Test
    public void messagesPageFromMineAndTheSwitchesChangeOnTheServer() throws Exception {
        StandIn.logIn("zhangwei");
        SingleWindowMainActivity main = StandIn.open(SingleWindowMainActivity.class, null);
        // The mine tab of the home screen itself, not the forwarder module, holds the push_message
        // row.
        StandIn.tap(main.findViewById(R.id.mine_tab));
        main.findViewById(R.id.push_message).performClick();
        StandIn.waitFor("message history", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = StandIn.next(main, NoticeHistoryActivity.class);
        NoticeHistoryActivity history = StandIn.open(NoticeHistoryActivity.class, intent);

        // Page 1, the newest message first, without "点击查看:" and with its local time.
        JSONObject first = page(1);
        RecyclerView list = history.findViewById(R.id.recyclerview);
        StandIn.waitFor("page 1", () -> rows(list) == first.getJSONArray("list").size());
        // Settling lets the RecyclerView lay out its children, because getChildAt reads real child
        // views, not rows bound through the adapter.
        StandIn.settle();
        JSONObject newest = first.getJSONArray("list").getJSONObject(0);
        View row = list.getChildAt(0);
        assertEquals(newest.getString("title"), ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The shown message is the server's with every "点击查看:" removed.
        assertEquals(newest.getString("message").replace("点击查看:", ""), ((TextView) row.findViewById(R.id.message)).getText().toString());
        // cDate carries an offset and is shifted into the device's default zone before formatting.
        // For example, 08:00 at UTC would show as 16:00 in a UTC+8 zone.
        assertEquals(OffsetDateTime.parse(newest.getString("cDate")).atZoneSameInstant(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                ((TextView) row.findViewById(R.id.time)).getText().toString());

        // Pull-up appends page 2 and stops at the last page; pull-down is page 1 again.
        SmartRefreshLayout refresh = history.findViewById(R.id.refresh);
        StandIn.pullUp(refresh);
        // Page 2 brings the list to the server total. The next pull-up must leave the count there.
        StandIn.waitFor("page 2", () -> rows(list) == first.getIntValue("total"));
        StandIn.pullUp(refresh);
        assertEquals(first.getIntValue("total"), rows(list));
        StandIn.pullDown(refresh);
        StandIn.waitFor("page 1 again", () -> rows(list) == first.getJSONArray("list").size());

        // The switches: one row each; turning the last one over is stored and comes back so.
        Intent switchIntent = openSwitches(history);
        // switchConf is a JSON array of objects with switchName and status, and status 1 means
        // checked.
        JSONArray conf = JSON.parseArray(switchIntent.getStringExtra("switchConf"));
        NoticeSwitchActivity switches = StandIn.open(NoticeSwitchActivity.class, switchIntent);
        ListView switchList = switches.findViewById(R.id.switch_list);
        // Settling before counting, since getChildCount counts only the rows the ListView has laid
        // out.
        StandIn.settle();
        assertEquals(conf.size(), switchList.getChildCount());
        int last = conf.size() - 1;
        View switchRow = switchList.getChildAt(last);
        assertEquals(conf.getJSONObject(last).getString("switchName"), ((TextView) switchRow.findViewById(R.id.switch_name)).getText().toString());
        CompoundButton button = switchRow.findViewById(R.id.switch_status);
        boolean wasOn = conf.getJSONObject(last).getIntValue("status") == 1;
        assertEquals(wasOn, button.isChecked());
        button.performClick();
        // Each pass reopens the switches and reads their configuration afresh. It succeeds only
        // once the last status has flipped: 1 to 0 if it was on, 0 to 1 if it was off.
        StandIn.waitFor("switch stored", () -> {
            JSONArray now = JSON.parseArray(openSwitches(history).getStringExtra("switchConf"));
            return now.getJSONObject(last).getIntValue("status") == (wasOn ? 0 : 1);
        });
    }

    @Test
    public void noMessagesShowTheEmptyPanelAndAFailedPageIsAskedAgain() throws Exception {
        StandIn.logIn("zhaomin");
        // The server confirms zhaomin has no messages before the screen is opened with a null
        // intent.
        assertEquals(0, page(1).getIntValue("total"));
        NoticeHistoryActivity empty = StandIn.open(NoticeHistoryActivity.class, null);
        StandIn.waitFor("empty panel", () -> empty.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.error_tip)).getText().toString());
        StandIn.waitFor("empty image", () -> ((ImageView) empty.findViewById(R.id.error_img)).getDrawable() != null);

        // Page 2 fails while the server is out of reach: the error panel; the next pull-up gets it.
        StandIn.logIn("zhangwei");
        JSONObject first = page(1);
        NoticeHistoryActivity history = StandIn.open(NoticeHistoryActivity.class, null);
        RecyclerView list = history.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = history.findViewById(R.id.refresh);
        StandIn.waitFor("page 1", () -> rows(list) == first.getJSONArray("list").size());
        // The current address is kept so it can be put back after the failure.
        String server = StandIn.prefs().getString("local_server_addr", "");
        // Port 1 on the loopback address is expected to refuse the connection. commit() writes at
        // once, so the next request already uses it.
        StandIn.prefs().edit().putString("local_server_addr", "http://127.0.0.1:1").commit();
        StandIn.pullUp(refresh);
        // On failure the list is hidden behind the error panel, whose tip is the func_news_error
        // string.
        StandIn.waitFor("error panel", () -> list.getVisibility() != View.VISIBLE);
        assertEquals(history.getString(R.string.func_news_error), ((TextView) history.findViewById(R.id.error_tip)).getText().toString());
        // With the address restored, the next pull-up asks for page 2 again. The list must become
        // visible and reach the server total.
        StandIn.prefs().edit().putString("local_server_addr", server).commit();
        StandIn.pullUp(refresh);
        StandIn.waitFor("page 2", () -> list.getVisibility() == View.VISIBLE && rows(list) == first.getIntValue("total"));
    }
}
