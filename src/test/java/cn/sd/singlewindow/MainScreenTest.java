/*
 * Builds the main activity through its full lifecycle and checks each of its three pager pages
 * against what StandIn's server returns for the same queries. The expected content is fetched
 * directly over HTTP with StandIn.get. The test then idles the main looper until the screen's own
 * load has been bound. Page 1 is reached by tapping its tab control, page 2 by setting the pager
 * directly, and page 0 by tapping again. The top title and the Mine header follow the current
 * page.
 */
package cn.sd.singlewindow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sd.singlewindow.activity.SingleWindowMainActivity;

import com.alibaba.fastjson.JSONArray;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import me.bakumon.library.view.BulletinView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen's three tabs, switched by tap and by swipe, each showing what the stand-in
 * server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @Test
    public void tabsSwitchByTapAndSwipeAndShowTheServersContent() throws Exception {
        // setup() runs create, start, resume and visible, so the home page begins loading before
        // the expected data is fetched.
        ActivityController<SingleWindowMainActivity> controller = Robolectric.buildActivity(SingleWindowMainActivity.class).setup();
        SingleWindowMainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.main_pager);

        // Home: banner, notices and news from the server, tiles from the menu data.
        JSONArray banners = StandIn.get("/swmob/article/datagrid?pageNum=1&pageSize=10&articleType=0").getJSONObject("data").getJSONArray("list");
        // The news list must show as many children as this pageSize=3 query returns, and its first
        // title must match.
        JSONArray news = StandIn.get("/swmob/article/datagrid?pageNum=1&pageSize=3&articleType=1&newsType=1").getJSONObject("data").getJSONArray("list");
        RecyclerView newsList = main.findViewById(R.id.aa_home_news_recycler);
        // A null adapter means nothing is bound yet. The child count then shows that every item
        // was laid out.
        StandIn.waitFor("home news", () -> newsList.getAdapter() != null && newsList.getChildCount() == news.size());
        assertEquals(news.getJSONObject(0).getString("articleTitle"),
                ((TextView) newsList.getChildAt(0).findViewById(R.id.aa_news_title)).getText().toString());
        Banner banner = main.findViewById(R.id.aa_home_banner);
        StandIn.waitFor("banner", () -> StandIn.bannerPager(banner).getAdapter() != null);
        // The banner's inner pager must hold one page per banner article from the pageSize=10
        // query.
        assertEquals(banners.size(), StandIn.bannerPager(banner).getAdapter().getCount());
        BulletinView notices = main.findViewById(R.id.aa_home_notice);
        StandIn.waitFor("notices", () -> notices.getChildCount() == 4);
        // The tile titles come from the menu data, not from the server, so they are checked
        // without a fetch.
        assertEquals("金融超市", ((TextView) main.findViewById(R.id.aa_home_common_1_title)).getText().toString());
        assertEquals("通关物流", ((TextView) main.findViewById(R.id.aa_home_common_4_title)).getText().toString());

        // News by tap: one tab per news type, the first type's articles.
        main.findViewById(R.id.news_tab).performClick();
        // The tab tap moves the pager at once, with no looper idle needed.
        assertEquals(1, pager.getCurrentItem());
        JSONArray types = StandIn.get("/swmob/article/getNewsTypes").getJSONArray("data");
        TabLayout tabs = main.findViewById(R.id.tab);
        // One tab per news type, and the first tab's text must be the first type's name, so the
        // tab order follows the server's list.
        StandIn.waitFor("news types", () -> tabs.getTabCount() == types.size());
        assertEquals(types.getJSONObject(0).getString("name"), tabs.getTabAt(0).getText().toString());
        ListView articles = main.findViewById(R.id.container_list);
        // The article list must reach 10 entries, the first type's articles.
        StandIn.waitFor("news articles", () -> articles.getAdapter() != null && articles.getAdapter().getCount() == 10);

        // Mine by swipe: the not-logged-in header, and the title follows the page.
        pager.setCurrentItem(2);
        // Setting the pager in code acts as the swipe, and the top title changes to the Mine
        // page's title.
        assertEquals("我的", ((TextView) main.findViewById(R.id.base_top_title)).getText().toString());
        // With no one logged in, the header offers 立即登录 and the logout control is hidden.
        assertEquals("立即登录", ((TextView) main.findViewById(R.id.aa_mine_username)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.aa_mine_logout).getVisibility());

        // Home again by tap.
        main.findViewById(R.id.home_tab).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Destroyed by hand because this activity was built directly and not through
        // StandIn.start, so nothing else closes it.
        controller.pause().stop().destroy();
    }
}
