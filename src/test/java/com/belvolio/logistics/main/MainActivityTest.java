package com.belvolio.logistics.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.belvolio.logistics.Fleet;
import com.belvolio.logistics.account.TeamLoginActivity;
import com.belvolio.logistics.functions.dispatch.DispatchOrderManageActivity;
import com.belvolio.logistics.functions.driver.DriverManageActivity;
import com.belvolio.logistics.functions.order.OrderContainerActivity;
import com.belvolio.logistics.functions.status.TransportStateActivity;
import com.belvolio.logistics.functions.team.TruckTeamManageActivity;
import com.belvolio.logistics.functions.transport.TransportOrderManageActivity;
import com.belvolio.logistics.functions.truck.TruckManageActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The fleet main screen after a team login: the tabs by tap and by swipe, the home tab's menu
 * tiles from the server (kept tags whose parent is in the data), pull to refresh, each tile's
 * screen and title, and the mine tab (account, version, update check, logout).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    private static List<String> tiles(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.menu_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void tabsTilesRefreshTileScreensAndTheMineTab() throws Exception {
        StandIn.logIn("chedui01");
        MainActivity main = StandIn.open(MainActivity.class, null);
        TextView title = main.findViewById(R.id.base_top_title);
        ViewPager pager = main.findViewById(R.id.main_pager);
        assertEquals("首页", title.getText().toString());

        // Tiles: only the kept tags whose parent entry is in the data, in the server's order.
        GridView grid = main.findViewById(R.id.home_grid);
        StandIn.waitFor("menu tiles", () -> grid.getAdapter().getCount() > 0);
        assertEquals(List.of("运输委托单管理", "派车单管理", "车队账户管理", "车辆管理", "司机管理", "订单箱调度", "物流状态跟踪"), tiles(grid));
        Class<?>[] screens = {TransportOrderManageActivity.class, DispatchOrderManageActivity.class, TruckTeamManageActivity.class,
                TruckManageActivity.class, DriverManageActivity.class, OrderContainerActivity.class, TransportStateActivity.class};
        for (int i = 0; i < screens.length; i++) {
            StandIn.tap(grid.getAdapter().getView(i, null, grid).findViewById(R.id.menu_icon));
            Intent intent = StandIn.next(main, screens[i]);
            Object screen = StandIn.open((Class<? extends android.app.Activity>) screens[i], intent);
            assertEquals(tiles(grid).get(i), ((TextView) ((android.app.Activity) screen).findViewById(R.id.base_top_title)).getText().toString());
        }

        // Pull to refresh asks the server again: under another team's session its own tiles show.
        StandIn.logIn("chedui02");
        StandIn.pullDown(main.findViewById(R.id.home_refresh));
        StandIn.waitFor("other tiles", () -> grid.getAdapter().getCount() == 2);
        assertEquals(List.of("运输委托单管理", "司机管理"), tiles(grid));
        StandIn.logIn("chedui01");

        // The mine tab by tap, back home by swipe, then mine again.
        StandIn.tap(main.findViewById(R.id.main_mine));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("我的", title.getText().toString());
        pager.setCurrentItem(0, true);
        StandIn.settle();
        assertEquals("首页", title.getText().toString());
        assertTrue(main.findViewById(R.id.main_info).isSelected());
        pager.setCurrentItem(1, true);
        StandIn.settle();
        assertEquals("我的", title.getText().toString());
        assertTrue(main.findViewById(R.id.main_mine).isSelected());

        assertEquals("chedui01", ((TextView) main.findViewById(R.id.mine_online)).getText().toString());
        assertEquals("当前版本：1.0", ((TextView) main.findViewById(R.id.mine_version)).getText().toString());
        StandIn.tap(main.findViewById(R.id.mine_update_check));
        Fleet.toast("当前已是最新版本");

        // Logout forgets the password and goes back to the team login, which prefills the account only.
        assertTrue(StandIn.prefs().contains("key_prefer_password_global"));
        StandIn.tap(main.findViewById(R.id.mine_logout));
        assertTrue(main.isFinishing());
        assertFalse(StandIn.prefs().contains("key_prefer_password_global"));
        TeamLoginActivity login = Fleet.open(main, TeamLoginActivity.class);
        assertEquals("chedui01", ((TextView) login.findViewById(R.id.login_account)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.login_pwd)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.main_community).getVisibility());
    }
}
