/*
 * Checks the two area pickers. In SelectAreaActivity1 a province opens its cities and a city
 * switches the server; in the radio-button SelectAreaActivity a switch happens only when the area
 * chosen differs from the saved one. Each switch must make ServerConfig.serverUrl, and the saved
 * area code and address, match the data of the useArea request for that code. setUp clears the
 * saved area keys and replaces the static serverUrl, and tearDown puts it back.
 */
package cn.sd.singlewindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.brisatro.logistics.common.config.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Area switch: the chosen area's address from the server becomes the server address, the choice
 * is kept, and the open tabs reload.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaActivityTest {
    /**
     * Holds the static ServerConfig.serverUrl so tearDown can restore it; a static value otherwise
     * stays changed for later tests in the same process.
     */
    private String before;

    @Before
    public void setUp() {
        StandIn.use();
        // Removing both keys makes the area screens start with no saved choice.
        StandIn.prefs().edit().remove("key_prefer_area").remove("key_prefer_area_url").commit();
        // The address the app starts with outside the local setting.
        before = ServerConfig.serverUrl;
        ServerConfig.serverUrl = "https://www.trade-portal.example";
    }

    @After
    public void tearDown() {
        ServerConfig.serverUrl = before;
    }

    /**
     * Looks only at the grid's attached children, so the row must already be laid out; the failure
     * message lists the texts that were found.
     */
    private static View row(RecyclerView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text.equals(((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString())) return grid.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + StandIn.texts(grid));
    }

    @Test
    public void aCityOfTheAreaListSwitchesTheServerKeepsTheAreaAndReloadsTheOpenTabs() throws Exception {
        // The main screen is built first so its home tab is open and its reload can be seen after
        // the switch.
        SingleWindowMainActivity main = Robolectric.buildActivity(SingleWindowMainActivity.class).setup().get();
        RecyclerView news = main.findViewById(R.id.aa_home_news_recycler);
        StandIn.waitFor("home news", () -> news.getAdapter() != null);
        // A reload is detected by identity: the adapter kept here must be replaced by a different
        // one.
        RecyclerView.Adapter<?> shown = news.getAdapter();

        SelectAreaActivity1 screen = Robolectric.buildActivity(SelectAreaActivity1.class).setup().get();
        RecyclerView areas = screen.findViewById(R.id.all_area);
        StandIn.waitFor("areas", () -> areas.getChildCount() > 0);
        // A province opens its cities; back returns to the list.
        StandIn.tap(row(areas, "山东"));
        StandIn.waitFor("cities", () -> cities(screen) != null && cities(screen).getChildCount() > 0);
        // Back removes the city view, so the back button is no longer found and the province list
        // is shown again; the second tap proves a province can be reopened.
        StandIn.tap(screen.findViewById(R.id.back));
        StandIn.waitFor("list again", () -> screen.findViewById(R.id.back) == null && areas.isShown());
        StandIn.tap(row(areas, "山东"));
        StandIn.waitFor("cities", () -> cities(screen) != null && cities(screen).getChildCount() > 0);
        StandIn.tap(row(cities(screen), "济南"));

        StandIn.waitFor("switch", screen::isFinishing);
        assertEquals("地区切换成功", ShadowToast.getTextOfLatestToast());
        // The expected address is the data of useArea for code 1, the code the city tap must save.
        String address = StandIn.get("/swmob/public/useArea?areaCode=1").getString("data");
        assertEquals(address, ServerConfig.serverUrl);
        assertEquals(1, StandIn.prefs().getInt("key_prefer_area", 0));
        assertEquals(address, StandIn.prefs().getString("key_prefer_area_url", null));
        StandIn.waitFor("home reloaded", () -> news.getAdapter() != shown);
        // Confirms the picker started the main screen after switching.
        StandIn.next(screen, SingleWindowMainActivity.class);
    }

    /**
     * Finds the city list through the back button's parent; it returns null while the province
     * list is shown and no back button exists.
     */
    private static RecyclerView cities(SelectAreaActivity1 screen) {
        View back = screen.findViewById(R.id.back);
        return back == null ? null : ((View) back.getParent()).findViewById(R.id.recommend_area);
    }

    @Test
    public void theRadioScreenSwitchesOnlyToANewArea() throws Exception {
        // With area 1 saved, the Shandong radio button starts checked, so pressing enter at once
        // changes nothing: no finish and no toast.
        StandIn.prefs().edit().putInt("key_prefer_area", 1).commit();
        SelectAreaActivity screen = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.area_sd)).isChecked());

        StandIn.tap(screen.findViewById(R.id.btn_enter));
        assertFalse(screen.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Choosing Fujian is a new area, so enter switches to the useArea address for code 2 and
        // saves 2.
        StandIn.tap(screen.findViewById(R.id.area_fj));
        StandIn.tap(screen.findViewById(R.id.btn_enter));
        StandIn.waitFor("switch", screen::isFinishing);
        assertEquals("地区切换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(StandIn.get("/swmob/public/useArea?areaCode=2").getString("data"), ServerConfig.serverUrl);
        assertEquals(2, StandIn.prefs().getInt("key_prefer_area", 0));
    }
}
