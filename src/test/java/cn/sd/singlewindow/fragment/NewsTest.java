/*
 * Robolectric tests drive the main screen's news tab, comparing it with what the server returns
 * for the same requests. The news types become tabs, and each type's list loads page 1, appends on
 * pull-up and resets on pull-down. Rows open their article in CSWebActivity, and a type with no
 * articles shows an image and no rows. setUp opens the screen and waits for one tab per type.
 * tab() selects a page and returns its fragment, rows() counts the list and page() fetches the
 * server's page for comparison.
 */
package cn.sd.singlewindow.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;
import cn.sd.singlewindow.activity.CSWebActivity;
import cn.sd.singlewindow.activity.SingleWindowMainActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The news tab: one tab per news type, each a list paged by pull-down and pull-up, an empty
 * type's empty image, and a row opening its article.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Set afresh in setUp for each test: the main activity, the news pager and the served news
     * types, in the order the tabs are indexed.
     */
    private SingleWindowMainActivity main;
    private ViewPager pager;
    private JSONArray types;

    @Before
    public void setUp() throws Exception {
        StandIn.use();
        main = StandIn.open(SingleWindowMainActivity.class, null);
        main.findViewById(R.id.news_tab).performClick();
        types = StandIn.get("/swmob/article/getNewsTypes").getJSONArray("data");
        TabLayout tabs = main.findViewById(R.id.tab);
        // The tabs fill in after a load, so the count is awaited. Later code indexes tabs by
        // position in the types array.
        StandIn.waitFor("news types", () -> tabs.getTabCount() == types.size());
        pager = main.findViewById(R.id.viewPager);
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /** The page of the news pager at that position, after the tab is tapped. */
    private Fragment tab(int position) {
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(position).select();
        StandIn.settle();
        // Selecting and settling first lets the pager create that page before the adapter is asked
        // for it, so getView() is expected to be non-null.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static int rows(ListView list) {
        // No adapter counts as zero rows, so waits that start before the first load do not throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private JSONObject page(String newsType, int pageNum) throws Exception {
        // Mirrors the list's own query, articleType=1 with ten per page, and returns the data
        // object holding list and total.
        return StandIn.get("/swmob/article/datagrid?articleType=1&pageSize=10&pageNum=" + pageNum + "&newsType=" + newsType)
                .getJSONObject("data");
    }

    @Test
    public void typesAreTabsWhoseListsPageByPullAndRowsOpenTheirArticle() throws Exception {
        TabLayout tabs = main.findViewById(R.id.tab);
        // Tabs must match the served types name for name, in order.
        for (int i = 0; i < types.size(); i++) {
            assertEquals(types.getJSONObject(i).getString("name"), tabs.getTabAt(i).getText().toString());
        }

        // The first type: page 1, pull-up appends page 2, then the end; pull-down is page 1 again.
        String type = types.getJSONObject(0).getString("id");
        JSONObject first = page(type, 1);
        int total = first.getIntValue("total");
        View root = tab(0).getView();
        ListView list = root.findViewById(R.id.container_list);
        SmartRefreshLayout refresh = root.findViewById(R.id.news_refreshlayout);
        // Page 1 gives exactly the first served list, and one pull-up must reach total, so total
        // fits in two pages. For example, with a total of 15, page 1 gives 10 rows and page 2 adds
        // 5.
        StandIn.waitFor("page 1", () -> rows(list) == first.getJSONArray("list").size());
        StandIn.pullUp(refresh);
        StandIn.waitFor("page 2", () -> rows(list) == total);
        // A third pull has nothing to fetch: the toast reports no more data and the count stays at
        // total.
        StandIn.pullUp(refresh);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(total, rows(list));
        // Pull-down replaces rather than appends, so the list shrinks back to page 1's size.
        StandIn.pullDown(refresh);
        StandIn.waitFor("page 1 again", () -> rows(list) == first.getJSONArray("list").size());

        // A row opens its article in the web screen.
        JSONObject article = first.getJSONArray("list").getJSONObject(1);
        // getView(1, null, list) builds a fresh row for position 1 to read its title without
        // relying on laid-out children.
        assertEquals(article.getString("articleTitle"),
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.aa_news_title)).getText().toString());
        // The started intent must carry that row's articleContent as its url extra, and the web
        // screen must load exactly that.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent web = StandIn.next(main, CSWebActivity.class);
        assertEquals(article.getString("articleContent"), web.getStringExtra("url"));
        CSWebActivity page = StandIn.open(CSWebActivity.class, web);
        assertEquals(article.getString("articleContent"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // A type without articles shows the empty image and no rows.
        int empty = types.size() - 1;
        assertEquals(0, page(types.getJSONObject(empty).getString("id"), 1).getIntValue("total"));
        View emptyRoot = tab(empty).getView();
        ImageView emptyImage = emptyRoot.findViewById(R.id.news_tab_error_img);
        // The empty image's drawable appears once the empty answer is handled, so it marks the end
        // of loading.
        StandIn.waitFor("empty image", () -> emptyImage.getDrawable() != null);
        assertEquals(0, rows(emptyRoot.findViewById(R.id.container_list)));
    }

    @Test
    public void anEmptyTabRefreshesAgainAndAPageThatFailedIsAskedAgain() throws Exception {
        // The empty tab: a pull-down is answered and ends.
        View emptyRoot = tab(types.size() - 1).getView();
        SmartRefreshLayout emptyRefresh = emptyRoot.findViewById(R.id.news_refreshlayout);
        ImageView emptyImage = emptyRoot.findViewById(R.id.news_tab_error_img);
        StandIn.waitFor("empty image", () -> emptyImage.getDrawable() != null);
        // settle runs inside the condition so posted work, including the end of the refresh, gets
        // a turn between polls. RefreshState.None means the pull-down finished.
        StandIn.pullDown(emptyRefresh);
        StandIn.waitFor("pull-down ended", () -> {
            StandIn.settle();
            return emptyRefresh.getState() == RefreshState.None;
        });

        // The first tab: page 2 fails while the server is out of reach, and the next pull-up gets it.
        JSONObject first = page(types.getJSONObject(0).getString("id"), 1);
        View root = tab(0).getView();
        ListView list = root.findViewById(R.id.container_list);
        SmartRefreshLayout refresh = root.findViewById(R.id.news_refreshlayout);
        StandIn.waitFor("page 1", () -> rows(list) == first.getJSONArray("list").size());
        // The saved address is restored after the failure, so only this one pull-up goes to an
        // address nothing answers on.
        String server = StandIn.prefs().getString("local_server_addr", "");
        StandIn.prefs().edit().putString("local_server_addr", "http://127.0.0.1:1").commit();
        StandIn.pullUp(refresh);
        StandIn.waitFor("failure", () -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.prefs().edit().putString("local_server_addr", server).commit();
        StandIn.pullUp(refresh);
        // Reaching total shows the failed page 2 was asked for again rather than skipped.
        StandIn.waitFor("page 2", () -> rows(list) == first.getIntValue("total"));
    }
}
