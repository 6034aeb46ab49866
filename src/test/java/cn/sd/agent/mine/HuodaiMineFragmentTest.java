package cn.sd.agent.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sd.agent.HuodaiMainActivity;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;
import cn.sd.singlewindow.activity.LoginActivity;
import cn.sd.singlewindow.activity.SingleWindowMainActivity;

import com.brisatro.logistics.common.session.GlobalUser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The forwarder's mine tab, reached as a user does: home screen, the forwarder menu item, the mine
 * tab; its rows open their screens and logout ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class HuodaiMineFragmentTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /** Logs zhangwei in, opens the forwarder module from the home screen's menu item and taps its mine tab. */
    static HuodaiMainActivity mineTab() {
        StandIn.logIn("zhangwei");
        SingleWindowMainActivity main = StandIn.open(SingleWindowMainActivity.class, null);
        main.findViewById(R.id.aa_home_common_2).performClick();
        StandIn.waitFor("the forwarder module", () -> shadowOf(main).peekNextStartedActivity() != null);
        HuodaiMainActivity agent = StandIn.open(HuodaiMainActivity.class, StandIn.next(main, HuodaiMainActivity.class));
        StandIn.tap(agent.findViewById(R.id.mine_tab));
        return agent;
    }

    /** Taps a row of the mine tab and opens the screen it starts, which must be of that class. */
    static <T extends Activity> T openRow(HuodaiMainActivity agent, int row, Class<T> screen) {
        StandIn.tap(agent.findViewById(row));
        return StandIn.open(screen, StandIn.next(agent, screen));
    }

    /** Row {@code position} of a list, bound by the list's own adapter into a new holder. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.base_top_title)).getText().toString();
    }

    /** A logistics path of the stand-in, as the logged-in user. */
    static JSONObject logistics(String pathAndQuery) throws Exception {
        return logistics(GlobalUser.getInstance().getSessionId(), pathAndQuery);
    }

    /** A logistics path of the stand-in, with that logistics session. */
    static JSONObject logistics(String session, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().url() + pathAndQuery).openConnection();
        c.setRequestProperty("Cookie", "brisatro.session.id=" + session);
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static boolean live(String session) throws Exception {
        return logistics(session, "/logistics/archiveDO/listData?archiveStatus=1").getBooleanValue("success");
    }

    @Test
    public void rowsOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
        HuodaiMainActivity agent = mineTab();
        View tab = null;
        for (Fragment f : agent.getSupportFragmentManager().getFragments()) {
            if (f instanceof HuodaiMineFragment) tab = f.getView();
        }
        assertEquals("我的", ((TextView) tab.findViewById(R.id.base_top_title)).getText().toString());
        String texts = StandIn.texts(tab);
        assertTrue(texts, texts.contains("合作企业维护\n货物委托记录\n提货单归档\n退出登录"));

        assertEquals("合作伙伴维护", title(openRow(agent, R.id.friends_maintain, FriendsMaintainActivity.class)));
        assertEquals("货物委托记录", title(openRow(agent, R.id.cargo_entrust_record, CargoEntrustRecordActivity.class)));
        assertEquals("归档管理", title(openRow(agent, R.id.archive, ArchiveActivity.class)));

        String session = GlobalUser.getInstance().getSessionId();
        assertTrue(live(session));
        StandIn.tap(agent.findViewById(R.id.logout));
        assertTrue(agent.isFinishing());
        assertEquals(2, GlobalUser.getInstance().getUserType());
        StandIn.next(agent, LoginActivity.class);
        StandIn.waitFor("the server ended the session", () -> {
            try {
                return !live(session);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
