/*
 * Drives the station module's main screen under Robolectric against the HTTP server from
 * StandIn.server(), checking both the screen and what the server kept afterwards. Each test opens
 * a new StationMainActivity after setUp logs in, and finds its two pages through the fragment
 * manager with page. It reads server state with GET requests that carry the app's own session
 * cookie. The receipt tests first call search, which fills the bill and container fields and waits
 * for the record; the fee and photo tests then work on the record that search loaded. The photo
 * test answers the permission, camera and gallery requests by hand, and serves the gallery lookup
 * from the Gallery provider.
 */
package cn.sd.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brisatro.logistics.common.session.GlobalUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The station module's main screen (opened by the home menu item type 5 with no extras, see
 * HomeTest): its tabs, the container receipt with its fees, and the record list with its detail
 * screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StationMainActivityTest {

    @Before
    public void setUp() {
        // StandIn.use is the first StandIn call in every test, before the login and any activity.
        StandIn.use();
        // Every test starts with a logged-in session, whose id stored() forwards to the server.
        StandIn.logIn("zhangwei");
    }

    @After
    public void tearDown() {
        // The record list registers with the process-wide EventBus; destroying unregisters it.
        StandIn.closeAll();
    }

    private StationMainActivity main() {
        // Each call creates a new activity with an empty intent, like the home menu's launch with
        // no extras.
        return StandIn.open(StationMainActivity.class, new Intent());
    }

    static <T extends Fragment> T page(StationMainActivity main, Class<T> type) {
        // Returns the first attached fragment of that type; a page not yet added to the manager is
        // not found, and the error names the type that was missing.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** A station path of the stand-in server, GET with the logged-in session. */
    static JSONObject stored(String pathAndQuery) throws Exception {
        // The URL is the server root plus the fixed logistics prefix, e.g.
        // "containerStationRecFee/listData?fkCntrRecordId=R1001" becomes
        // <root>/logistics/containerStationRecFee/listData?fkCntrRecordId=R1001.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().url() + "/logistics/" + pathAndQuery).openConnection();
        // Sending the app's session id makes the server answer as it does for the logged-in user;
        // getInputStream throws on an HTTP error status, which fails the test.
        c.setRequestProperty("Cookie", "brisatro.session.id=" + GlobalUser.getInstance().getSessionId());
        try (InputStream in = c.getInputStream()) {
            // The whole body is decoded as UTF-8 before parsing, so Chinese values compare equal
            // to the literals in the asserts.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the two numbers into the receipt page and searches; waits for the found container. */
    static View search(Fragment in, String billNo, String cntrNo) {
        // Uses the fragment's own root, so the ids resolve inside the receipt page only.
        View v = in.getView();
        ((EditText) v.findViewById(R.id.billno_search)).setText(billNo);
        ((EditText) v.findViewById(R.id.container_no_search)).setText(cntrNo);
        StandIn.tap(v.findViewById(R.id.search));
        // Needs both the container number shown and the progress dialog closed, so later asserts
        // see the fully loaded record and not a half-filled form.
        StandIn.waitFor("container " + cntrNo, () -> cntrNo.equals(text(v, R.id.CNTR_NO)) && !ShadowDialog.getLatestDialog().isShowing());
        return v;
    }

    private static boolean sameImage(ImageView view, int res) {
        // Drawables loaded from the same resource share one ConstantState, so the identity check
        // tells which resource the view shows without comparing pixels.
        Drawable d = view.getContext().getDrawable(res);
        return view.getDrawable().getConstantState() == d.getConstantState();
    }

    /** A finger drag from right to left (or back) across the pager. */
    private static void swipe(ViewPager pager, boolean toLeft) {
        // All events share the down time t; each move comes 10 ms after the one before it, and the
        // up comes at t+110.
        long t = SystemClock.uptimeMillis();
        // For a width of 480 with toLeft, the finger goes from 432 to 48 in ten equal steps of
        // 38.4 (393.6, 355.2, ...); with toLeft false it runs the same path backwards.
        float y = pager.getHeight() / 2f, from = pager.getWidth() * (toLeft ? 0.9f : 0.1f), to = pager.getWidth() * (toLeft ? 0.1f : 0.9f);
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        // settle runs after the up, so the pager's scroll has ended before getCurrentItem is read.
        StandIn.settle();
    }

    /**
     * Checks that the title, the tab text colours and the tab icons follow the current page,
     * whether it changes by tap or by swipe.
     */
    @Test
    public void tabsSwitchByTapAndSwipeWithTitlesAndIcons() {
        StationMainActivity main = main();
        TextView title = main.findViewById(R.id.base_top_title);
        ViewPager pager = main.findViewById(R.id.main_pager);
        assertEquals("集装箱信息", title.getText().toString());
        // The selected tab's text uses colorPrimary and the other tab's uses text_hint; both
        // colours are resolved once and compared for each tab.
        int primary = main.getColor(R.color.colorPrimary), hint = main.getColor(R.color.text_hint);

        // A tap on the second tab's text switches to the record list, which has loaded its rows.
        StandIn.tap(main.findViewById(R.id.title_station_2));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("收箱信息管理", title.getText().toString());
        assertEquals(primary, ((TextView) main.findViewById(R.id.title_station_2)).getCurrentTextColor());
        assertEquals(hint, ((TextView) main.findViewById(R.id.title_station_1)).getCurrentTextColor());
        assertTrue(sameImage(main.findViewById(R.id.img_station_2), R.drawable.station_manage_selected));
        assertTrue(sameImage(main.findViewById(R.id.img_station_1), R.drawable.station_in_unselected));
        ListView list = page(main, StationManageFragment.class).getView().findViewById(R.id.lister);
        // Ten rows make one page of records, the same page size the records test asks the server
        // for.
        StandIn.waitFor("records", () -> list.getAdapter().getCount() == 10);

        // A swipe back to the receipt page, whose sub-station chooser has loaded.
        swipe(pager, false);
        // A swipe with toLeft false drags from left to right, which moves back from page 1 to page
        // 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("集装箱信息", title.getText().toString());
        assertEquals(primary, ((TextView) main.findViewById(R.id.title_station_1)).getCurrentTextColor());
        assertTrue(sameImage(main.findViewById(R.id.img_station_1), R.drawable.station_in_selected));
        Spinner stations = page(main, StationInFragment.class).getView().findViewById(R.id.real_station_name);
        // The spinner gets its adapter only once the sub-stations arrive, hence the null check
        // before the count.
        StandIn.waitFor("sub-stations", () -> stations.getAdapter() != null && stations.getAdapter().getCount() == 3);

        // A swipe to the left, and a tap on the first tab's area.
        swipe(pager, true);
        assertEquals(1, pager.getCurrentItem());
        // tab_station_1 is the whole tab area, not the title_station_2 text tapped above; a tap on
        // either one switches the page.
        StandIn.tap(main.findViewById(R.id.tab_station_1));
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Follows one container through search, save and modify, then searches a container whose flow
     * is closed.
     */
    @Test
    public void receiptFindsAContainerSavesItThenModifiesIt() throws Exception {
        StationMainActivity main = main();
        StationInFragment in = page(main, StationInFragment.class);
        View v = in.getView();
        Spinner stations = v.findViewById(R.id.real_station_name);
        StandIn.waitFor("sub-stations", () -> stations.getAdapter() != null && stations.getAdapter().getCount() == 3);
        // Index 1 is the sub-station chosen later, whose code HDGQ02 the save must store.
        assertEquals("黄岛港区二号场站", stations.getAdapter().getItem(1));

        // The clear icon shows while its field has text and empties it.
        EditText bill = v.findViewById(R.id.billno_search);
        bill.setText("QDBL");
        // The clear icon follows the field's content: visible while it has text, gone once the tap
        // empties it.
        assertEquals(View.VISIBLE, v.findViewById(R.id.billNo_search_chacha).getVisibility());
        StandIn.tap(v.findViewById(R.id.billNo_search_chacha));
        assertEquals("", bill.getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.billNo_search_chacha).getVisibility());

        // The checks: a bill number, and a container number of 4 capitals and 7 digits.
        StandIn.tap(v.findViewById(R.id.search));
        // With both fields empty, the bill check fails first, so its message is the one shown.
        assertEquals("提单号不能为空！", ShadowToast.getTextOfLatestToast());
        bill.setText("QDBL260200");
        ((EditText) v.findViewById(R.id.container_no_search)).setText("tghu8801234");
        // A lowercase prefix fails the four-capitals rule even though the seven digits match, so
        // no search is sent.
        StandIn.tap(v.findViewById(R.id.search));
        assertEquals("录入集装箱号不符合规范！", ShadowToast.getTextOfLatestToast());

        // A returned container with no receipt yet: its fields, 保存, return time now, no fees.
        search(in, "QDBL260200", "TGHU8801234");
        assertEquals("已还箱", text(v, R.id.FLOW_STATUS));
        assertEquals(main.getColor(R.color.black), ((TextView) v.findViewById(R.id.FLOW_STATUS)).getCurrentTextColor());
        assertEquals("青岛港联场站服务有限公司", text(v, R.id.ENTE_C_NAME));
        assertEquals("青岛海盛国际物流有限公司", text(v, R.id.HOLD_ENTE_NAME));
        assertEquals("GP/20", text(v, R.id.CNTR_TYPE_CODE));
        assertEquals("拼箱", text(v, R.id.LCL_FLAG));
        assertEquals("保存", text(v, R.id.modify));
        assertEquals(View.GONE, v.findViewById(R.id.fee_info).getVisibility());
        // With no receipt yet, the return time defaults to now; only the day part is compared, so
        // the check still holds if the minute changes.
        assertTrue(text(v, R.id.RETURN_TIME).startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));

        // Bad box, seizure, the second station and a picked return date, then 保存.
        StandIn.tap(v.findViewById(R.id.BAD_FLAG));
        ((EditText) v.findViewById(R.id.BAD_CONTAINER_REMARK)).setText("箱底破损");
        StandIn.tap(v.findViewById(R.id.koudan_FLAG));
        stations.setSelection(1);
        // Choosing a spinner item fills the station code field through its listener, so the test
        // waits for the code to appear.
        StandIn.waitFor("station code", () -> "HDGQ02".equals(text(v, R.id.real_station_code)));
        StandIn.tap(v.findViewById(R.id.RETURN_TIME));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the 11 passed here shows as month 12 in the
        // formatted field.
        picker.updateDate(2026, 11, 20);
        StandIn.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(text(v, R.id.RETURN_TIME).startsWith("2026-12-20 "));
        StandIn.tap(v.findViewById(R.id.modify));
        // A successful save relabels the button from 保存 to 修改 and shows the fee button; together
        // they signal that the reply has arrived.
        StandIn.waitFor("saved", () -> "修改".equals(text(v, R.id.modify)) && v.findViewById(R.id.fee_info).getVisibility() == View.VISIBLE);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The record is read back by container and bill number; its ID is used for the lookup by
        // id further down.
        JSONObject saved = stored("containerStationRecord/getContainerRtnStationInfo?cntrNo=TGHU8801234&billNo=QDBL260200").getJSONObject("data");
        assertEquals("5800", saved.getString("FLOW_STATUS"));
        assertEquals("1", saved.getString("BAD_FLAG"));
        assertEquals("箱底破损", saved.getString("BAD_CONTAINER_REMARK"));
        assertEquals("1", saved.getString("SEIZURE_FLAG"));
        assertEquals("HDGQ02", saved.getString("ACTUAL_REC_STATION_CODE"));
        assertEquals("黄岛港区二号场站", saved.getString("ACTUAL_REC_STATION"));
        // The server keeps the return time as epoch millis; formatted to the second, it must equal
        // the shown text, which proves the picked day and the kept time of day both reached the
        // server.
        assertEquals(text(v, R.id.RETURN_TIME), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(saved.getLong("RETURN_TIME")));
        // The record list (page 2) got the event and lists the new receipt first.
        ListView list = page(main, StationManageFragment.class).getView().findViewById(R.id.lister);
        // getView with a null convertView builds a new row from the adapter, so row 0 shows the
        // adapter's current data even when it is off screen.
        StandIn.waitFor("listed", () -> "TGHU8801234".equals(text(list.getAdapter().getView(0, null, list), R.id.container_no)));

        // Modify the saved record.
        ((EditText) v.findViewById(R.id.STATION_CONTACT_PERSON)).setText("孙丽");
        StandIn.tap(v.findViewById(R.id.modify));
        // This time the wait only ends when the progress dialog has closed, since the button label
        // no longer changes after a modify.
        StandIn.waitFor("modified", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The list's reload may close the shared progress dialog first: the record's own reload gets a second to end.
        long quiet = System.currentTimeMillis() + 1000;
        // The condition turns true only after a second of wall time, which leaves room for the
        // record's own reload to end before the server is queried.
        StandIn.waitFor("the record reloaded", () -> System.currentTimeMillis() > quiet);
        // The contact person is checked on the server by the record's ID, not on the screen.
        assertEquals("孙丽", stored("containerStationRecord/selectDataById?id=" + saved.getString("ID")).getJSONObject("data").getString("STATION_CONTACT_PERSON"));

        // A container whose flow is closed: its status in red, nothing to save.
        search(in, "QDBL260201", "CSNU8809012");
        // A new search replaces the whole form with the second container's data.
        assertEquals("已完结", text(v, R.id.FLOW_STATUS));
        assertEquals(main.getColor(R.color.red), ((TextView) v.findViewById(R.id.FLOW_STATUS)).getCurrentTextColor());
        assertEquals(View.GONE, v.findViewById(R.id.modify).getVisibility());
        // A closed flow makes the form read-only: the save button is gone and the remark field is
        // disabled.
        assertFalse(v.findViewById(R.id.BAD_CONTAINER_REMARK).isEnabled());
    }

    /** The fee popup the fee button opened. */
    private static View feePopup(Fragment in) throws Exception {
        // The popup lives in a private field of StationInBaseFragment and is read by reflection;
        // f.get accepts the receipt page only because it is an instance of that class, and throws
        // IllegalArgumentException otherwise.
        Field f = StationInBaseFragment.class.getDeclaredField("feePopup");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(in);
        // Fails here if the fee button did not open the popup.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The EditText of that id in a view tree. */
    private static EditText input(View root, int id) {
        // A depth-first search in child order that returns the first EditText with the id; other
        // view types with that id are passed over, and null means no match.
        if (root instanceof EditText && root.getId() == id) return (EditText) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText found = input(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JSONArray storedFees(String recordId) throws Exception {
        // The fees come in the server's order, so the indexes in the asserts refer to that order.
        return stored("containerStationRecFee/listData?fkCntrRecordId=" + recordId).getJSONArray("data");
    }

    /**
     * Works in the fee popup of a record that already has fees: one add, one modify and one
     * delete, each checked on the server.
     */
    @Test
    public void feesOfASavedRecordAreListedAddedModifiedAndDeleted() throws Exception {
        StationInFragment in = page(main(), StationInFragment.class);
        Spinner stations = in.getView().findViewById(R.id.real_station_name);
        StandIn.waitFor("sub-stations", () -> stations.getAdapter() != null);
        View v = search(in, "QDBL260120", "TGHU3405100");
        // Its flags: good box, fees not settled, return allowed, no seizure.
        assertTrue(((Switcher) v.findViewById(R.id.BAD_FLAG)).getStatus());
        // The switch's status is true for a good box, while a tap in the records test stores
        // BAD_FLAG as 1 for a bad one.
        assertFalse(((Switcher) v.findViewById(R.id.SETTLE_FLAG)).getStatus());
        assertTrue(((Switcher) v.findViewById(R.id.ALLOW_RTN_DEPOSIT_FLAG)).getStatus());
        assertFalse(((Switcher) v.findViewById(R.id.koudan_FLAG)).getStatus());
        // The button reads 修改 because this container already has a saved receipt, record R1001,
        // whose fees and photos these tests read.
        assertEquals("修改", text(v, R.id.modify));

        StandIn.tap(v.findViewById(R.id.fee_info));
        View popup = feePopup(in);
        RecyclerView rows = popup.findViewById(R.id.recyclerview_fee);
        // The count is of attached row views, so the wait also covers the layout after the data
        // arrive.
        StandIn.waitFor("fees", () -> rows.getChildCount() == 2);
        // The expected text holds each text of the row followed by a newline: the index, the name,
        // the amount, then the two button labels.
        assertEquals("1\n洗箱费\n120.00\n修改\n删除\n", StandIn.texts(rows.getChildAt(0)));

        // The checks: both inputs, and an amount of at most two decimals.
        // (the rows use the same ids, so the inputs are looked up after the list)
        EditText name = input(popup, R.id.fee_name), amount = input(popup, R.id.fee_amount);
        StandIn.tap(popup.findViewById(R.id.fee_modify));
        // With both inputs empty, the empty check answers before the amount format is looked at.
        assertEquals("费用名称和费用金额不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("吊装费");
        amount.setText("66.555");
        StandIn.tap(popup.findViewById(R.id.fee_modify));
        // 66.555 has three decimals, one more than the amount rule allows.
        assertEquals("请填写正确的费用金额，支持两位小数！", ShadowToast.getTextOfLatestToast());

        // Add.
        amount.setText("66.5");
        // With no row chosen for modifying, the button adds a new fee.
        StandIn.tap(popup.findViewById(R.id.fee_modify));
        StandIn.waitFor("added", () -> rows.getChildCount() == 3);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful add empties the inputs for the next entry.
        assertEquals("", name.getText().toString());
        // The new fee is third on the server, after the two that were there, and its amount is
        // kept as typed.
        assertEquals("66.5", storedFees("R1001").getJSONObject(2).getString("feeAmount"));

        // Modify the second fee.
        StandIn.tap(rows.getChildAt(1).findViewById(R.id.modify));
        // A row's modify fills the inputs with that row's values, here 350.50, and relabels the
        // button 修改, so the next tap updates instead of adding.
        assertEquals("350.50", amount.getText().toString());
        assertEquals("修改", text(popup, R.id.fee_modify));
        amount.setText("300");
        StandIn.tap(popup.findViewById(R.id.fee_modify));
        StandIn.waitFor("modified", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the update the button is back to 保存, so a further tap would add again.
        assertEquals("保存", text(popup, R.id.fee_modify));
        assertEquals("300", storedFees("R1001").getJSONObject(1).getString("feeAmount"));
        // The row text changes only after the list reloads, so it gets its own wait apart from the
        // server check.
        StandIn.waitFor("row changed", () -> "300".equals(text(rows.getChildAt(1), R.id.fee_amount)));

        // Delete the first, after its confirm.
        StandIn.tap(rows.getChildAt(0).findViewById(R.id.delete));
        android.app.AlertDialog confirm = StandIn.dialog();
        assertEquals("确定要删除吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The fee is deleted only through the confirm's positive button.
        StandIn.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.waitFor("deleted", () -> rows.getChildCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // With the first fee deleted, the former second fee is now first on the server.
        assertEquals("修箱费", storedFees("R1001").getJSONObject(0).getString("feeName"));
    }

    /** The gallery's media store, as the host answers the picked image's DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before each gallery result; null stands for an image the media store has
         * no file path for.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as created, which setupContentProvider needs.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers every query with one row whose single value is path, matching the single
            // column the caller asks for.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The app here only queries; the type and the write methods return fixed values.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The stored photos of a record: width x height of each PNG the server keeps. */
    private static List<String> storedPhotos(String recordId) throws Exception {
        List<String> sizes = new ArrayList<>();
        // Each listed image is downloaded from its imageUrl and decoded to learn its size, giving
        // one "widthxheight" string per stored photo, in the server's order.
        for (Object o : stored("containerStationRecord/getImageList?fkCntrRecordId=" + recordId).getJSONObject("data").getJSONArray("list")) {
            try (InputStream in = new URL(((JSONObject) o).getString("imageUrl")).openStream()) {
                Bitmap b = BitmapFactory.decodeStream(in);
                sizes.add(b.getWidth() + "x" + b.getHeight());
            }
        }
        return sizes;
    }

    /** Taps the add cell, picks the chooser's item, and grants as the host does the permissions it asks. */
    private static Intent add(StationMainActivity main, RecyclerView photos, int item, int permissions) {
        // The add cell is the last child of the photo list, after the photos.
        StandIn.tap(photos.getChildAt(photos.getChildCount() - 1));
        // item is the chooser's position: 0 leads to the camera and 1 to the gallery in the test
        // below.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        // The first intent started for a result is the permission request; its names extra lists
        // the permissions asked for.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // The count pins what each path asks for: three permissions for the camera, two for the
        // gallery.
        assertEquals(permissions, names.length);
        // An int array starts as zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // asked permission comes back granted.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[permissions]));
        // Once the permissions are granted, the next intent started for a result is the camera or
        // gallery request, which the caller answers.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /**
     * Native graphics make Bitmap encoding, decoding and sizes real, which the size checks and the
     * EXIF rotation depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosAreListedDeletedAndAddedFromCameraAndGallery() throws Exception {
        // The device: its public Pictures folder lies in its external storage, as on Android.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs creates the folder before the camera's output file is written into it.
        pictures.mkdirs();
        // Pointing external storage at the folder's parent keeps Pictures inside it, as on a
        // device.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        StationMainActivity main = main();
        StationInFragment in = page(main, StationInFragment.class);
        Spinner stations = in.getView().findViewById(R.id.real_station_name);
        StandIn.waitFor("sub-stations", () -> stations.getAdapter() != null);
        View v = search(in, "QDBL260120", "TGHU3405100");
        RecyclerView photos = v.findViewById(R.id.recyclerview_add_image);
        // Three children are the two stored photos plus the add cell.
        StandIn.waitFor("photos and the add cell", () -> photos.getChildCount() == 3);

        // Delete the first photo, after its confirm.
        StandIn.tap(photos.getChildAt(0).findViewById(R.id.delete));
        StandIn.tap(StandIn.dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.waitFor("deleted", () -> photos.getChildCount() == 2);
        // One photo is left on the server, the 160x120 one.
        assertEquals(List.of("160x120"), storedPhotos("R1001"));

        // Camera: the host's camera writes a 1600x1200 picture turned 90 degrees (EXIF) into the
        // file the intent names; the code turns it upright and scales it to 1000 px at most.
        Intent camera = add(main, photos, 0, 3);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file takes the URI's last path segment as its name, inside Pictures.
        File shot = new File(pictures, out.getLastPathSegment());
        try (FileOutputStream f = new FileOutputStream(shot)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        ExifInterface exif = new ExifInterface(shot.getPath());
        // ORIENTATION_ROTATE_90 marks the picture as taken sideways, so turning it upright swaps
        // its width and height.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The data intent is null, as from a camera that wrote to EXTRA_OUTPUT; the picture is
        // read from that file.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        StandIn.waitFor("camera photo listed", () -> photos.getChildCount() == 3);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Upright, 1600x1200 becomes 1200x1600; scaling the long side down to 1000 divides both by
        // 1.6, giving 750x1000.
        assertEquals(List.of("160x120", "750x1000"), storedPhotos("R1001"));

        // Gallery: a small picture goes up as it is.
        Intent pick = add(main, photos, 1, 2);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(main.getCacheDir(), "gallery.png");
        try (FileOutputStream f = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        // The path is set before the provider is registered and before the result comes, so the
        // query answers with it.
        Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Gallery ignores the URI's item number and answers every query the same way.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        StandIn.waitFor("gallery photo listed", () -> photos.getChildCount() == 4);
        // The 400x300 PNG is under the size limit, so it goes up unscaled.
        assertEquals(List.of("160x120", "750x1000", "400x300"), storedPhotos("R1001"));

        // A gallery item the media store gives no file path for: nothing goes up.
        pick = add(main, photos, 1, 2);
        // With no path in the media store, the app has no file to upload.
        Gallery.path = null;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        // settle lets any pending work run, so an upload, if one happened, would show before the
        // checks.
        StandIn.settle();
        // Still three photos plus the add cell.
        assertEquals(4, photos.getChildCount());
        assertEquals(List.of("160x120", "750x1000", "400x300"), storedPhotos("R1001"));
    }

    /** The list row of that container, as the list's adapter makes it (with its buttons wired). */
    private static View row(ListView list, String cntrNo) {
        // Builds each row anew through the adapter, so its buttons are wired to that row's record;
        // returns null when the container is not listed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (cntrNo.equals(text(row, R.id.container_no))) return row;
        }
        return null;
    }

    /**
     * Covers paging, the filter panel, cancelling a receipt, and the detail screen in edit mode
     * and in view mode.
     */
    @Test
    public void recordsPageFilterCancelAndOpenTheDetailScreen() throws Exception {
        StationMainActivity main = main();
        StandIn.tap(main.findViewById(R.id.tab_station_2));
        View v = page(main, StationManageFragment.class).getView();
        ListView list = v.findViewById(R.id.lister);
        SmartRefreshLayout refresh = v.findViewById(R.id.refresher);
        // The total comes from the server's first page at the same page size, so the check after
        // paging does not depend on how many records the server holds.
        int total = stored("containerStationRecord/listdata?pageNum=1&pageSize=10").getJSONObject("data").getIntValue("total");
        StandIn.waitFor("page 1", () -> list.getAdapter().getCount() == 10);
        // The expected text lists each label and value of the row in view order, each followed by
        // a newline, ending with its three buttons.
        assertEquals("箱号：\nTGHU3405100\n提单号：\nQDBL260120\n尺寸箱型：\n20GP\n箱况：\n好箱\n还箱点代码：\nQWGQ01\n还箱点：\n前湾港区一号场站\n"
                        + "扣单状态：\n未扣单\n允许退押：\n允许\n流转状态：\n已收箱\n实收站点代码：\nQWGQ01\n实收站点：\n前湾港区一号场站\n取消收箱\n修改\n详情\n",
                StandIn.texts(row(list, "TGHU3405100")));
        // Each pull-up loads the next page and appends it; once all records are listed, a further
        // pull-up only shows the no-more toast.
        StandIn.pullUp(refresh);
        StandIn.waitFor("page 2", () -> list.getAdapter().getCount() == total);
        StandIn.pullUp(refresh);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // A closed record can be viewed, not cancelled or modified.
        View closed = row(list, "TCLU3405170");
        // team_card shows the flow status; for a closed record the cancel and modify buttons are
        // hidden.
        assertEquals("已完结", text(closed, R.id.team_card));
        assertEquals(View.GONE, closed.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.modify).getVisibility());

        // "Not allowed" chosen, then cancelled: the next refresh is not filtered.
        StandIn.tap(v.findViewById(R.id.floating_bar));
        Spinner allow = v.findViewById(R.id.check_order_status);
        // Position 2 of this spinner is the "not allowed" choice.
        allow.setSelection(2);
        StandIn.settle();
        // Cancelling closes the panel without applying the choice, so the refresh below lists a
        // full page.
        StandIn.tap(v.findViewById(R.id.station_check_cancel));
        StandIn.pullDown(refresh);
        StandIn.waitFor("page 1, unfiltered", () -> list.getAdapter().getCount() == 10);

        // The filter panel: bill number and "not allowed"; then reset and cancel.
        StandIn.tap(v.findViewById(R.id.floating_bar));
        // The panel and the floating button swap visibility: one shows while the other is gone.
        assertEquals(View.VISIBLE, v.findViewById(R.id.floating_window).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.floating_bar).getVisibility());
        ((EditText) v.findViewById(R.id.station_manage_check_bill)).setText("QDBL260120");
        allow.setSelection(2);
        StandIn.settle();
        // Applying both filters leaves a single record.
        StandIn.tap(v.findViewById(R.id.station_check_check));
        StandIn.waitFor("filtered", () -> list.getAdapter().getCount() == 1);
        assertEquals("不允许", text(row(list, "MSCU3405107"), R.id.drawback_allow));
        // Applying the filter closes the panel and brings the floating button back.
        assertEquals(View.VISIBLE, v.findViewById(R.id.floating_bar).getVisibility());
        StandIn.tap(v.findViewById(R.id.floating_bar));
        StandIn.tap(v.findViewById(R.id.station_check_reset));
        // Reset empties the bill field and puts the spinner back at position 0.
        assertEquals("", text(v, R.id.station_manage_check_bill));
        assertEquals(0, allow.getSelectedItemPosition());
        StandIn.tap(v.findViewById(R.id.station_check_cancel));
        assertEquals(View.GONE, v.findViewById(R.id.floating_window).getVisibility());
        // After a reset and cancel, the refresh lists a full page again.
        StandIn.pullDown(refresh);
        StandIn.waitFor("page 1 again", () -> list.getAdapter().getCount() == 10);

        // Cancel a receipt, after its confirm: gone from the list and the server.
        StandIn.tap(row(list, "EGHU3405121").findViewById(R.id.delete));
        android.app.AlertDialog confirm = StandIn.dialog();
        // The cancel is sent only after this confirm.
        assertEquals("确认取消收箱吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        StandIn.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Both parts are needed: the toast comes with the reply, and the row leaves when the list
        // updates.
        StandIn.waitFor("cancelled", () -> "取消收箱成功".equals(ShadowToast.getTextOfLatestToast()) && row(list, "EGHU3405121") == null);
        // The server's lookup of R1004 now reports success false, so the record is gone there too.
        assertFalse(stored("containerStationRecord/selectDataById?id=R1004").getBooleanValue("success"));

        // Modify: the detail screen opens the record editable; its save reaches the list.
        StandIn.tap(row(list, "TCLU3405128").findViewById(R.id.modify));
        // The row's modify starts the detail screen; next returns the started intent, and open
        // creates that screen.
        Intent modify = StandIn.next(main, StationCntrDetailActivity1.class);
        // cntrId carries the record's id, R1005.
        assertEquals("R1005", modify.getStringExtra("cntrId"));
        StationCntrDetailActivity1 detail = StandIn.open(StationCntrDetailActivity1.class, modify);
        // CNTR_NO is looked up inside the frame view of the detail screen.
        StandIn.waitFor("record", () -> "TCLU3405128".equals(text(detail.findViewById(R.id.frame), R.id.CNTR_NO)));
        assertEquals("集装箱信息修改", text(detail.findViewById(R.id.frame), butterknife.R.id.title));
        assertTrue(((Switcher) detail.findViewById(R.id.BAD_FLAG)).getStatus());
        // The switch starts on a good box, so this tap marks it bad.
        StandIn.tap(detail.findViewById(R.id.BAD_FLAG));
        StandIn.tap(detail.findViewById(R.id.modify));
        // The list row shows the change after the detail screen's save, with no refresh by the
        // test.
        StandIn.waitFor("list changed", () -> "坏箱".equals(text(row(list, "TCLU3405128"), R.id.container_status)));
        // A stored BAD_FLAG of 1 matches the bad box shown in the list.
        assertEquals("1", stored("containerStationRecord/selectDataById?id=R1005").getJSONObject("data").getString("BAD_FLAG"));

        // Detail: the same screen, read-only.
        StandIn.tap(row(list, "TCLU3405128").findViewById(R.id.detail));
        Intent view = StandIn.next(main, StationCntrDetailActivity1.class);
        // The detail intent carries no modify extra, and the screen it opens is read-only.
        assertFalse(view.hasExtra("modify"));
        StationCntrDetailActivity1 readOnly = StandIn.open(StationCntrDetailActivity1.class, view);
        StandIn.waitFor("record", () -> "TCLU3405128".equals(text(readOnly.findViewById(R.id.frame), R.id.CNTR_NO)));
        assertEquals("集装箱信息查看", text(readOnly.findViewById(R.id.frame), butterknife.R.id.title));
        // In read-only mode the save button is hidden.
        assertEquals(View.GONE, readOnly.findViewById(R.id.modify).getVisibility());
    }
}
