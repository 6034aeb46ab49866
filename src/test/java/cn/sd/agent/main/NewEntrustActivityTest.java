/*
 * Covers the entrust form in its three modes: create, opened from the work tab's add button, and
 * edit and view, opened by entrust id. setUp opens the forwarder main activity and waits for its
 * work list, so a saved entrust can be looked for in that list. open builds the form and waits
 * until the dictionaries have filled the carrier spinner. Results are checked both on the form and
 * in the server's stored entrust and list rows. Every test must call open, because tearDown
 * destroys the form controller that open assigns.
 */
package cn.sd.agent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sd.agent.HuodaiMainActivity;
import cn.sd.agent.HuodaiMainActivityTest;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.brisatro.logistics.common.util.AppInitializer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 清关委托: create from the work tab, edit and view from the status flow, against the server's entrusts. */
@RunWith(RobolectricTestRunner.class)
public class NewEntrustActivityTest {

    private ActivityController<HuodaiMainActivity> mainController;
    private ActivityController<NewEntrustActivity> controller;
    private HuodaiMainActivity main;

    @Before
    public void setUp() {
        StandIn.use();
        StandIn.logIn("zhangwei");
        // The main activity stays alive under the form, so a save can reload its work list.
        mainController = Robolectric.buildActivity(HuodaiMainActivity.class).setup();
        main = mainController.get();
        HuodaiMainInnerFragment list = HuodaiMainInnerFragmentTest.inner(main);
        // Waiting for the first rows makes sure the list has loaded before any form saves.
        StandIn.waitFor("the work list", () -> HuodaiMainInnerFragmentTest.count(list) > 0);
    }

    @After
    public void tearDown() {
        // The form is destroyed before the main activity, the reverse of the order in which they
        // were opened.
        controller.pause().stop().destroy();
        mainController.pause().stop().destroy();
    }

    private NewEntrustActivity open(Intent intent) {
        controller = Robolectric.buildActivity(NewEntrustActivity.class, intent).setup();
        NewEntrustActivity screen = controller.get();
        // The dictionaries fill the spinners' lists in order, the carriers last.
        StandIn.waitFor("the dictionaries", () -> ((Spinner) screen.findViewById(R.id.shippingSpinner)).getCount() > 1);
        return screen;
    }

    private static String selected(NewEntrustActivity screen, int spinner) {
        // String.valueOf turns a spinner with nothing selected into the text "null" instead of
        // throwing.
        return String.valueOf(((Spinner) screen.findViewById(spinner)).getSelectedItem());
    }

    private static void save(NewEntrustActivity screen, String toast) {
        StandIn.tap(screen.findViewById(R.id.base_top_right));
        StandIn.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap on the wheel row below the selected one. */
    private static void tapBelow(View wheel) {
        // The touch lands two steps of 14 dp below the wheel's centre, where the item below the
        // selected one is drawn.
        float y = wheel.getHeight() / 2f + AppInitializer.dp2px(14) * 2;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Down and up at the same point 50 ms apart make a tap, not a fling, so the wheel picks
        // that row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void createLooksUpTheBillAddsContainersAndTheListShowsTheNewEntrust() throws Exception {
        View work = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The add button lives in the work fragment's view, so that view is found among the
            // activity's fragments.
            if (f instanceof HuodaiMainFragment) work = f.getView();
        }
        StandIn.tap(work.findViewById(R.id.add_entrust));
        NewEntrustActivity screen = open(StandIn.next(main, NewEntrustActivity.class));
        assertEquals("新建清关委托", ((TextView) screen.findViewById(R.id.base_top_title)).getText().toString());
        assertEquals(View.GONE, screen.detailLayout.getVisibility());
        assertEquals("[1]正本提单", selected(screen, R.id.bill_type));
        assertEquals("[CNQIN]青岛", selected(screen, R.id.port_name));
        // The carrier spinner holds an empty entry plus three carriers, four in all.
        assertEquals(4, ((Spinner) screen.findViewById(R.id.shippingSpinner)).getCount());   // "" and three carriers

        // An empty bill number is the first field rejected on save.
        save(screen, "提单号不能为空");

        // A bill that the server gives no signing type for fills the vessel, leaves the bill type
        // and resets the discharge port.
        ((Spinner) screen.findViewById(R.id.port_name)).setSelection(1);
        screen.billNo.requestFocus();
        screen.billNo.setText("HASU5500012340");
        // Moving focus off the bill number triggers the lookup; setText alone does not.
        screen.helpNo.requestFocus();
        StandIn.waitFor("the bill lookup", () -> "CHANGXING STAR".equals(screen.vesselEName.getText().toString()));
        // A bill with no signing type from the server leaves the bill type at its default, while
        // the port goes back to its default.
        assertEquals("[1]正本提单", selected(screen, R.id.bill_type));
        assertEquals("[CNQIN]青岛", selected(screen, R.id.port_name));

        // The bill number, once left, fills the vessel fields from the changeable bill.
        JSONObject bill = HuodaiMainActivityTest.get("/logistics/changableBill/listData?billNo=MSKU7788123450")
                .getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        screen.billNo.requestFocus();
        screen.billNo.setText("MSKU7788123450");
        screen.helpNo.requestFocus();
        StandIn.waitFor("the bill lookup", () -> bill.getString("vesselEName").equals(screen.vesselEName.getText().toString()));
        assertEquals(bill.getString("vesselCName"), screen.vesselCName.getText().toString());
        assertEquals(bill.getString("voyageNo"), screen.vesselOrder.getText().toString());
        // This bill's signing type from the server switches the bill type to its second entry.
        assertEquals("[2]电放提单", selected(screen, R.id.bill_type));

        screen.vesselOrder.setText("");
        // An empty voyage is rejected on save, and the voyage is then put back.
        save(screen, "航次不能为空");
        screen.vesselOrder.setText(bill.getString("voyageNo"));

        // The loading-port search offers the matching ports; a pick fills the field.
        screen.sourcePortEt.requestFocus();
        screen.sourcePortEt.setText("洛杉");
        // The suggestions are ready once the latest popup shows and holds its recycler view.
        StandIn.waitFor("the port suggestions", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.recyclerview) != null;
        });
        RecyclerView ports = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
        StandIn.settle();
        // Only one port matches the typed text, shown as code and name.
        assertEquals("[USLAX]洛杉矶\n", StandIn.texts(ports));
        StandIn.tap(ports.getChildAt(0));
        assertEquals("[USLAX]洛杉矶", screen.sourcePortEt.getText().toString());

        // The number checks and the optional fields count on a new entrust too, with an added container row.
        screen.contractNo.setText("HT-2026-301");
        // A trailing dot fails the volume check, which allows up to 10 integer and 4 decimal
        // digits; "12.5" then passes.
        screen.volume.setText("12.");
        save(screen, "体积格式不正确！请输入正确数字（最大支持10位整数,4位小数）");
        screen.volume.setText("12.5");
        StandIn.tap(screen.addContainer);
        PopupWindow add = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) add.getContentView().findViewById(R.id.count_et)).setText("1");
        // Only the count is set, so the row uses the popup's defaults, stored below as size 40 and
        // type HC.
        StandIn.tap(add.getContentView().findViewById(R.id.ok));
        StandIn.tap(add.getContentView().findViewById(com.taobao.weex.R.id.cancel));

        // Saved: the server holds the entrust and the work list reloads with it.
        HuodaiMainInnerFragment list = HuodaiMainInnerFragmentTest.inner(main);
        save(screen, "保存成功");
        // A successful save finishes the form.
        assertTrue(screen.isFinishing());
        JSONObject row = HuodaiMainInnerFragmentTest.order("MSKU7788123450");
        // A newly created entrust is listed with FLOW_STATUS 5200.
        assertEquals("5200", row.getString("FLOW_STATUS"));
        JSONObject stored = HuodaiMainActivityTest.get("/logistics/entrust/consignee/initEditMobile?id=" + row.getString("ENTRUST_ID")).getJSONObject("data");
        assertEquals("USLAX", stored.getString("loadPortCode"));
        assertEquals("HT-2026-301", stored.getString("contractNo"));
        assertEquals("12.5", stored.getString("volNum"));
        // The single added row is stored with its count of 1 and the popup's default size and
        // type.
        assertEquals("[{\"cntrType\":\"HC\",\"cntrNum\":\"1\",\"cntrSize\":\"40\"}]", stored.getJSONArray("listEntrustContas").toJSONString());
        StandIn.waitFor("the reloaded list", () -> {
            for (int i = 0; i < HuodaiMainInnerFragmentTest.count(list); i++) {
                // findViewByPosition returns null for rows not laid out, and those are skipped, so
                // the new bill must be among the visible rows.
                View r = list.recyclerView.getLayoutManager().findViewByPosition(i);
                if (r != null && "MSKU7788123450".equals(((TextView) r.findViewById(R.id.bill_no)).getText().toString())) return true;
            }
            return false;
        });
    }

    @Test
    public void editShowsTheSavedEntrustChecksItAndSavesTheChangeAndViewOnlyShowsIt() throws Exception {
        // An entrust that the server no longer has: the form stays empty and is not saved.
        open(new Intent(main, NewEntrustActivity.class).putExtra("id", "en9999").putExtra("edit", "true"));
        // An unknown id leaves the form empty and shows the not-found toast.
        StandIn.waitFor("the load error", () -> "清关委托不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Saving a form whose entrust never loaded is refused.
        save(controller.get(), "委托信息未加载，无法保存");
        // This form is destroyed before controller is reassigned by the next open.
        controller.pause().stop().destroy();

        JSONObject form = HuodaiMainActivityTest.get("/logistics/entrust/consignee/initEditMobile?id=en1002").getJSONObject("data");
        Intent edit = new Intent(main, NewEntrustActivity.class).putExtra("id", "en1002").putExtra("edit", "true");
        NewEntrustActivity screen = open(edit);
        StandIn.waitFor("the entrust", () -> form.getString("billNo").equals(screen.billNo.getText().toString()));
        assertEquals("编辑清关委托", ((TextView) screen.findViewById(R.id.base_top_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.detailLayout.getVisibility());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The date field shows the server's etaDate as a day in the device's time zone.
        assertEquals(day.format(new Date(form.getLongValue("etaDate"))), screen.arrivalDate.getText().toString());
        assertEquals("[2]电放提单", selected(screen, R.id.bill_type));
        assertEquals("[USLAX]洛杉矶", selected(screen, R.id.source_port));
        assertEquals("[CNQIN]青岛", selected(screen, R.id.destination_port));
        assertEquals("[CY-CY]场到场", selected(screen, R.id.tclause));
        assertEquals("[MSK]马士基", selected(screen, R.id.shippingSpinner));
        assertEquals("[KGS]千克", selected(screen, R.id.weightUnitSpinner));
        assertEquals(form.getString("weight"), screen.weight.getText().toString());

        StandIn.tap(screen.arrivalDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is December, giving 2026-12-20.
        picker.updateDate(2026, 11, 20);
        StandIn.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-12-20", screen.arrivalDate.getText().toString());

        // Containers through the popup's wheels and count.
        StandIn.tap(screen.addContainer);
        PopupWindow add = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(add.isShowing());
        // One tap below the selection moves the size wheel from 40 to 45.
        tapBelow(add.getContentView().findViewById(R.id.size_spinner));
        ((EditText) add.getContentView().findViewById(R.id.count_et)).setText("2");
        StandIn.tap(add.getContentView().findViewById(R.id.ok));
        StandIn.settle();
        RecyclerView.Adapter table = screen.recyclerView.getAdapter();
        // The table has two items: its header and the new row.
        assertEquals(2, table.getItemCount());   // the header and the new row
        RecyclerView.ViewHolder added = table.createViewHolder(screen.recyclerView, 0);
        // The row is bound by hand at position 1, the first one after the header, to read what it
        // shows.
        table.bindViewHolder(added, 1);
        assertEquals("[45]45英尺\n[HC]高箱\n2\n", StandIn.texts(added.itemView));
        StandIn.tap(add.getContentView().findViewById(com.taobao.weex.R.id.cancel));
        // The popup's cancel closes it, and the added row stays in the table.
        assertFalse(add.isShowing());

        // The number checks come first, then the required fields.
        screen.containerCount.setText("12345");
        screen.vesselEName.setText("");
        // The container count is checked before the emptied English vessel name, so the format
        // message comes first.
        save(screen, "集装箱数格式不正确！请输入正确整数（最大支持4位整数）");
        screen.containerCount.setText("3");
        save(screen, "英文船名不能为空");
        screen.vesselEName.setText(form.getString("vesselEName"));
        screen.vesselOrder.setText("2452W");
        // The weight has four decimals, the most the form accepts, so the save goes through.
        screen.weight.setText("18250.1234");
        save(screen, "保存成功");
        JSONObject saved = HuodaiMainActivityTest.get("/logistics/entrust/consignee/initEditMobile?id=en1002").getJSONObject("data");
        assertEquals("2452W", saved.getString("voyageNo"));
        assertEquals("3", saved.getString("cntrNum"));
        assertEquals("USLAX", saved.getString("loadPortCode"));
        // The added row follows the one the entrust had.
        assertEquals("[{\"cntrType\":\"HC\",\"cntrNum\":\"2\",\"cntrSize\":\"40\"},{\"cntrType\":\"HC\",\"cntrNum\":\"2\",\"cntrSize\":\"45\"}]",
                saved.getJSONArray("listEntrustContas").toJSONString());
        SimpleDateFormat serverDay = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The stored date is read as a Shanghai day, so the check holds whatever time zone the
        // test machine uses.
        serverDay.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals("2026-12-20", serverDay.format(new Date(saved.getLongValue("etaDate"))));
        // The saved voyage also shows in the work-list row for the same bill.
        assertEquals("2452W", HuodaiMainInnerFragmentTest.order(form.getString("billNo")).getString("VOYAGE_NO"));

        // View: the same entrust, nothing to save; the weight as saved, on a device with a decimal comma too.
        controller.pause().stop().destroy();
        Locale locale = Locale.getDefault();
        // A German default locale uses a decimal comma; the finally restores the old locale even
        // if the open or the wait fails.
        Locale.setDefault(Locale.GERMANY);
        NewEntrustActivity view;
        try {
            view = open(new Intent(main, NewEntrustActivity.class).putExtra("id", "en1002"));
            StandIn.waitFor("the entrust", () -> "2452W".equals(view.vesselOrder.getText().toString()));
        } finally {
            Locale.setDefault(locale);
        }
        // The weight keeps its decimal point under that locale, exactly as saved.
        assertEquals("18250.1234", view.weight.getText().toString());
        assertEquals(main.getString(R.string.look_entrust), ((TextView) view.findViewById(R.id.base_top_title)).getText().toString());
        // Without the edit extra the form opens read-only, and its save button is INVISIBLE.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.base_top_right).getVisibility());
    }
}
