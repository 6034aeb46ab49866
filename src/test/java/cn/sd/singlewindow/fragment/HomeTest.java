package cn.sd.singlewindow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sd.agent.HuodaiMainActivity;
import cn.sd.agent.mine.NoticeHistoryActivity;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;
import cn.sd.singlewindow.activity.AllFunActivity;
import cn.sd.singlewindow.activity.CSWebActivity;
import cn.sd.singlewindow.activity.ChangeableBillActivity;
import cn.sd.singlewindow.activity.LoginActivity;
import cn.sd.singlewindow.activity.SearchFunActivity;
import cn.sd.singlewindow.activity.SingleWindowMainActivity;
import cn.sd.singlewindow.repository.bean.Menu;
import cn.sd.singlewindow.repository.bean.MenuItem;
import cn.sd.singlewindow.util.MenuLoader;
import cn.sd.station.StationMainActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.UserPrefs;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import me.bakumon.library.view.BulletinView;

import miniapp.launcher.MiniAppLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab's jobs: tiles and function buttons routed through openMenuItem, "全部", search,
 * articles, messages and the login event, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        // Home registers with the process-wide EventBus; destroying unregisters it.
        StandIn.closeAll();
    }

    private SingleWindowMainActivity main() {
        return StandIn.open(SingleWindowMainActivity.class, null);
    }

    @Test
    public void tilesOpenAtOnceOrAfterLoginAndUnknownTypesAreInDevelopment() {
        SingleWindowMainActivity main = main();

        // No auth code, native: the changeable-bill query opens at once.
        main.findViewById(R.id.func_wl_3).performClick();
        StandIn.open(ChangeableBillActivity.class, StandIn.next(main, ChangeableBillActivity.class));

        // No auth code, mini-program: the first shortcut tile hands its path to the host.
        int launches = MiniAppLauncher.getLaunches().size();
        main.findViewById(R.id.aa_home_common_1).performClick();
        assertEquals(launches + 1, MiniAppLauncher.getLaunches().size());
        MiniAppLauncher.Launch launch = MiniAppLauncher.getLaunches().get(launches);
        assertEquals("YOUR_UNIMP_APP_ID_2", launch.appId);
        assertEquals(MenuLoader.findMenuByType(main, 11).getPath(), launch.path);

        // A button whose type has no menu item.
        main.findViewById(R.id.func_my_1).performClick();
        assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());

        // An auth code and no login: the login screen gets the item, and a good login opens it.
        main.findViewById(R.id.aa_home_common_2).performClick();
        Intent loginIntent = StandIn.next(main, LoginActivity.class);
        MenuItem item = JSON.parseObject(loginIntent.getStringExtra("menuItem"), MenuItem.class);
        assertEquals(2, item.getType());
        LoginActivity login = StandIn.open(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.login_account)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("Sw@2026abc");
        login.findViewById(R.id.login_sd).performClick();
        StandIn.waitFor("login to finish", login::isFinishing);
        StandIn.waitFor("the forwarder module", () -> shadowOf(main).peekNextStartedActivity() != null);
        StandIn.open(HuodaiMainActivity.class, StandIn.next(main, HuodaiMainActivity.class));
    }

    private static Dialog progress() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loggedInItemsAreCheckedAgainstTheUsersRoles() throws Exception {
        StandIn.logIn("zhangwei");
        SingleWindowMainActivity main = main();

        // Type 6 asks roleInfo: zhangwei is an OA user, so its mini-program opens.
        int launches = MiniAppLauncher.getLaunches().size();
        main.findViewById(R.id.func_wl_2).performClick();
        StandIn.waitFor("role info", () -> MiniAppLauncher.getLaunches().size() > launches);
        assertEquals("YOUR_UNIMP_APP_ID_1", MiniAppLauncher.getLaunches().get(launches).appId);
        assertFalse(progress().isShowing());

        // Other types ask hasRole with the item's auth code; none held gives the no-permission toast.
        main.findViewById(R.id.func_jrfw_2).performClick();
        StandIn.waitFor("hasRole", () -> "当前账号没有登录保险服务系统权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Types 3 and 4 are refused without asking the server (from the all-functions screen).
        main.findViewById(R.id.func_wl_4).performClick();
        AllFunActivity all = StandIn.open(AllFunActivity.class, StandIn.next(main, AllFunActivity.class));
        tapIcon(all, "派车管理");
        assertEquals("当前账号没有登录派车管理系统权限", ShadowToast.getTextOfLatestToast());
        // The station module needs its own role, which the README's station user holds.
        StandIn.logIn("liuyang");
        tapIcon(all, "场站服务");
        StandIn.waitFor("station module", () -> shadowOf(main).peekNextStartedActivity() != null);
        StandIn.open(StationMainActivity.class, StandIn.next(main, StationMainActivity.class));
        // (Home tabs other tests left registered with EventBus may have answered the tap too.)
        shadowOf(main).clearNextStartedActivities();

        // lina lacks the OA roles: type 6 is refused.
        StandIn.logIn("lina");
        main.findViewById(R.id.func_wl_2).performClick();
        StandIn.waitFor("role info", () -> !progress().isShowing());
        assertEquals("当前账号没有登录拼箱服务系统权限", ShadowToast.getTextOfLatestToast());

        // No server at the set address: the role request fails, the message shows and the
        // progress goes away.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        StandIn.prefs().edit().putString("local_server_addr", "http://127.0.0.1:" + closed).commit();
        ShadowToast.reset();
        main.findViewById(R.id.func_wl_2).performClick();
        assertTrue(progress().isShowing());
        StandIn.waitFor("request failure", () -> ShadowToast.shownToastCount() > 0);
        StandIn.use();
        assertFalse(progress().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Taps the icon of the named item in the all-functions list. */
    private static void tapIcon(AllFunActivity all, String name) {
        RecyclerView modules = all.findViewById(R.id.aa_fun_all_recycler);
        for (int m = 0; m < modules.getChildCount(); m++) {
            RecyclerView grid = modules.getChildAt(m).findViewById(R.id.aa_fun_item_grid);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                if (name.equals(((TextView) cell.findViewById(R.id.aa_fun_name)).getText().toString())) {
                    cell.findViewById(R.id.aa_fun_icon).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no icon " + name);
    }

    @Test
    public void allOpensAtItsGroupWithTabsAndListInStepAndAnIconOpensItsItem() {
        SingleWindowMainActivity main = main();
        List<Menu> menus = MenuLoader.loadMenus(main);
        main.findViewById(R.id.func_tg_4).performClick();
        Intent intent = StandIn.next(main, AllFunActivity.class);
        AllFunActivity all = StandIn.open(AllFunActivity.class, intent);
        TabLayout tabs = all.findViewById(R.id.aa_fun_all_tab);
        RecyclerView modules = all.findViewById(R.id.aa_fun_all_recycler);
        assertEquals(menus.size(), tabs.getTabCount());
        int group = intent.getIntExtra("index", 0);
        assertEquals("通关服务", menus.get(group).getName());
        settle();
        assertEquals(group, firstRow(modules));
        assertTrue(tabView(tabs, group).isSelected());

        // An icon opens its item through the home tab (the group's first item, a mini-program).
        int launches = MiniAppLauncher.getLaunches().size();
        tapIcon(all, menus.get(group).getMenus().get(0).getName());
        assertEquals(menus.get(group).getMenus().get(0).getPath(), MiniAppLauncher.getLaunches().get(launches).path);

        // A tap on the first tab, which the strip moved away from without selecting another, scrolls back to it.
        tabView(tabs, 0).performClick();
        settle();
        assertEquals(0, firstRow(modules));

        // A tab tap scrolls the list to its group.
        tabs.getTabAt(1).select();
        settle();
        assertEquals(1, firstRow(modules));
        assertTrue(tabView(tabs, 1).isSelected());

        // The list moved by hand brings its group's tab along.
        modules.smoothScrollToPosition(3);
        settle();
        assertEquals(3, firstRow(modules));
        assertTrue(tabView(tabs, 3).isSelected());
    }

    private static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static int firstRow(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static View tabView(TabLayout tabs, int i) {
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
    }

    @Test
    public void searchFindsItemsByNameAndOpensTheTappedOne() {
        SingleWindowMainActivity main = main();

        // The ticker shows the menu names; tapping one searches for it.
        BulletinView ticker = main.findViewById(R.id.aa_home_top_search_value);
        TextView first = ticker.getChildAt(0).findViewById(R.id.bulletin_value);
        assertEquals(MenuLoader.loadMenus(main).get(0).getMenus().get(0).getName(), first.getText().toString());
        first.performClick();
        Intent intent = StandIn.next(main, SearchFunActivity.class);
        assertEquals(first.getText().toString(), intent.getStringExtra("searchValue"));
        SearchFunActivity found = StandIn.open(SearchFunActivity.class, intent);
        assertEquals(first.getText() + "\n", names(found));

        // The search button opens it empty; a typed part of a name finds every item holding it.
        main.findViewById(R.id.aa_home_top_search_btn).performClick();
        SearchFunActivity search = StandIn.open(SearchFunActivity.class, StandIn.next(main, SearchFunActivity.class));
        assertEquals("", ((EditText) search.findViewById(R.id.aa_fun_search_value)).getText().toString());
        ((EditText) search.findViewById(R.id.aa_fun_search_value)).setText("查询");
        search.findViewById(R.id.aa_fun_search_btn).performClick();
        assertEquals("换单查询\n舱单查询\n", names(search));

        // Tapping a result opens it through the home tab.
        RecyclerView results = search.findViewById(R.id.aa_fun_search_recycler);
        results.getChildAt(0).performClick();
        StandIn.open(ChangeableBillActivity.class, StandIn.next(main, ChangeableBillActivity.class));
    }

    private static String names(SearchFunActivity search) {
        RecyclerView results = search.findViewById(R.id.aa_fun_search_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        return StandIn.texts(results);
    }

    @Test
    public void articlesOpenInTheWebScreenOrAsTheirMenuItemAndTheOtherHomeLinksWork() throws Exception {
        SingleWindowMainActivity main = main();
        JSONArray banners = StandIn.get("/swmob/article/datagrid?pageNum=1&pageSize=10&articleType=0").getJSONObject("data").getJSONArray("list");
        JSONArray notices = StandIn.get("/swmob/article/datagrid?pageNum=1&pageSize=4&articleType=1&newsType=6").getJSONObject("data").getJSONArray("list");
        JSONArray news = StandIn.get("/swmob/article/datagrid?pageNum=1&pageSize=3&articleType=1&newsType=1").getJSONObject("data").getJSONArray("list");
        Banner banner = main.findViewById(R.id.aa_home_banner);
        StandIn.waitFor("banner", () -> StandIn.bannerPager(banner).getChildCount() > 1);
        BulletinView noticeView = main.findViewById(R.id.aa_home_notice);
        RecyclerView newsList = main.findViewById(R.id.aa_home_news_recycler);
        StandIn.waitFor("notices and news", () -> noticeView.getChildCount() > 0 && newsList.getChildCount() > 0);

        // The first banner's title names a menu item, so it opens that item; the second is an article.
        MenuItem named = MenuLoader.findMenuByName(main, banners.getJSONObject(0).getString("articleTitle"));
        assertEquals(21, named.getType());
        StandIn.bannerPager(banner).getChildAt(0).performClick();
        StandIn.next(main, ChangeableBillActivity.class);
        StandIn.bannerPager(banner).getChildAt(1).performClick();
        assertArticle(main, banners.getJSONObject(1));

        noticeView.getChildAt(0).findViewById(R.id.first_notice).performClick();
        assertArticle(main, notices.getJSONObject(0));
        newsList.getChildAt(0).findViewById(R.id.aa_news_item_root).performClick();
        Intent web = assertArticle(main, news.getJSONObject(0));
        CSWebActivity page = StandIn.open(CSWebActivity.class, web);
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // Help: the online service page (an outside host, so only the intent is checked).
        main.findViewById(R.id.aa_home_fab).performClick();
        Intent help = StandIn.next(main, CSWebActivity.class);
        assertEquals("在线客服", help.getStringExtra("title"));
        assertTrue(help.getStringExtra("url").startsWith("https://helpdesk.example/im_client/"));

        // Pull-to-refresh loads the news again and stops refreshing.
        RecyclerView.Adapter<?> before = newsList.getAdapter();
        SmartRefreshLayout refresh = main.findViewById(R.id.aa_home_refresh);
        assertTrue(refresh.autoRefresh());
        StandIn.waitFor("reloaded news", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return newsList.getAdapter() != before && refresh.getState() == RefreshState.None;
        });

        // "更多资讯" switches to the news tab.
        StandIn.tap(main.findViewById(R.id.aa_home_news_more));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
    }

    private static Intent assertArticle(Activity main, JSONObject article) {
        Intent web = StandIn.next(main, CSWebActivity.class);
        assertEquals(article.getString("articleContent"), web.getStringExtra("url"));
        assertEquals("详情", web.getStringExtra("title"));
        return web;
    }

    @Test
    public void messageIconOpensTheHistoryAndTheDotShowsACountNotSeenBefore() {
        StandIn.logIn("zhangwei");
        ActivityController<SingleWindowMainActivity> controller = StandIn.start(SingleWindowMainActivity.class, null);
        SingleWindowMainActivity main = controller.get();
        View dot = main.findViewById(R.id.aa_home_msg_dot);
        assertEquals(View.INVISIBLE, dot.getVisibility());

        // The message icon opens the history; the count fetched then differs from the last seen.
        main.findViewById(R.id.aa_home_top_msg).performClick();
        StandIn.waitFor("message history", () -> shadowOf(main).peekNextStartedActivity() != null);
        StandIn.open(NoticeHistoryActivity.class, StandIn.next(main, NoticeHistoryActivity.class));
        StandIn.waitFor("message dot", () -> dot.getVisibility() == View.VISIBLE);

        // Back on home, the count seen is the last one fetched: the same count hides the dot.
        controller.pause().stop().restart().start().resume();
        main.findViewById(R.id.aa_home_top_msg).performClick();
        StandIn.waitFor("message dot hidden", () -> dot.getVisibility() == View.INVISIBLE);
        StandIn.next(main, NoticeHistoryActivity.class);
    }

    /** What an earlier login left saved, with a session the server no longer knows. */
    private static void savedSessionEnded(String account, String password, String mobile) {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setAccount(account, context);
        UserPrefs.setPassword(password, context);
        UserPrefs.setMobile(mobile);
        UserPrefs.setTokenSwmob("ended-session");
        UserPrefs.setTokenLogistics("ended-session");
    }

    @Test
    public void aFailedSilentLoginWith403ClearsThePasswordAndAsksForLoginOtherwiseShowsTheMessage() {
        // The account was disabled since: the silent re-login behind the role request gets 403.
        savedSessionEnded("wangqiang", "Wq!2026pass", "13700000003");
        SingleWindowMainActivity main = main();
        main.findViewById(R.id.func_wl_2).performClick();
        StandIn.waitFor("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("null", StandIn.next(main, LoginActivity.class).getStringExtra("menuItem"));
        assertTrue(ShadowToast.showedToast("账号已停用，请联系管理员"));
        assertFalse(StandIn.prefs().contains("key_prefer_password_global"));
        assertFalse(StandIn.prefs().contains("key_prefer_mobile_global"));

        // The password was changed elsewhere: the failure is only shown and nothing is cleared.
        shadowOf(main).clearNextStartedActivities();
        savedSessionEnded("zhangwei", "Sw@2025old", "13800000001");
        SingleWindowMainActivity again = main();
        again.findViewById(R.id.func_wl_2).performClick();
        StandIn.waitFor("message", () -> ShadowToast.showedToast("用户名或密码错误"));
        assertTrue(StandIn.prefs().contains("key_prefer_password_global"));
        assertTrue(StandIn.prefs().contains("key_prefer_mobile_global"));
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
