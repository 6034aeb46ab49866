package com.belvolio.logistics.functions.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.Fleet;
import com.belvolio.logistics.functions.order.OrderContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Dispatching a transport order's containers, opened from the order list: the status dictionary,
 * the driver and truck choosers, paging, expand, copy, ticking, the date pickers, back-to-origin,
 * the checks in the code's order, then the confirm dialog sends the dispatch and the list reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportOrderDispatchActivityTest {

    /**
     * Set after each dispatch screen opens; row and pick read from whichever screen it was last
     * set to.
     */
    private ListView list;

    @Before
    public void setUp() {
        StandIn.use();
        StandIn.logIn("chedui01");
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /**
     * Passing no view to reuse builds a fresh row from the adapter's current data, so each call
     * sees changes made by earlier taps.
     */
    private View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks a date in a row's date field (the dialog's confirm is its negative button, "确定"). */
    private void pick(int position, int field, int day) {
        // The date field is in a freshly built row view, and the tap reaches the adapter's
        // listener for that position.
        StandIn.tap(row(position).findViewById(field));
        AlertDialog picker = StandIn.dialog();
        ((DatePicker) picker.findViewById(R.id.picker)).updateDate(2026, 11, day);
        StandIn.tap(picker.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Picks a spinner entry by its shown label rather than by position, because the entries come
     * from the server in an order the test does not fix.
     */
    private static void choose(Spinner spinner, String label) {
        // The choices load asynchronously, so the scan waits until the adapter holds at least one
        // entry.
        StandIn.waitFor("choices", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(text(spinner.getAdapter().getView(i, null, spinner), R.id.text))) {
                spinner.setSelection(i);
                // Settling lets the selection listener run, which is where a driver choice fills
                // the driver and truck fields.
                StandIn.settle();
                return;
            }
        }
        // A missing label fails the test at once instead of leaving the previous selection.
        throw new AssertionError("no " + label);
    }

    private static void waitLoaded() {
        // Every load shows a dialog, so its closing marks the end of the request.
        StandIn.waitFor("loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dispatchesTickedContainersAfterTheChecks() throws Exception {
        // The menu name passed here is expected to reach the dispatch screen's title through the
        // order list.
        OrderContainerActivity orders = StandIn.open(OrderContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderContainerActivity.class).putExtra("menuName", "订单箱调度"));
        waitLoaded();
        ((ListView) orders.findViewById(R.id.lister)).performItemClick(null, 0, 0);
        TransportOrderDispatchActivity a = Fleet.open(orders, TransportOrderDispatchActivity.class);
        assertEquals("订单箱调度", text(a.getWindow().getDecorView(), R.id.base_top_title));
        list = a.findViewById(R.id.lister);
        waitLoaded();

        // Pages of 10: reaching the last row of page 1 loads the other 2 containers.
        StandIn.waitFor("page 2", () -> list.getAdapter().getCount() - 1 == 12);
        // Building the last row's view stands in for scrolling to it.
        row(11);
        assertEquals("", ((TextView) a.findViewById(R.id.text)).getText().toString());
        // Statuses through the dictionary; a finished container cannot be ticked but shows its dates.
        assertEquals("提单号：COSU6201001", text(row(0), R.id.dispatch_title));
        assertEquals("待派车", text(row(0), R.id.dispatch_title_status));
        View done = row(2);
        assertEquals("已完成", text(done, R.id.dispatch_title_status));
        // A finished container's tick box is disabled, so it can never join a dispatch.
        assertFalse(done.findViewById(R.id.dispatch_checked).isEnabled());
        // Expanding the finished row shows its stored dates.
        StandIn.tap(done.findViewById(R.id.dispatch_title_arrow));
        assertEquals("收起", text(row(2), R.id.dispatch_title_arrow));
        assertEquals("2026-12-10", text(row(2), R.id.appoint_date_get));
        // Row 3 starts expanded; tapping its arrow collapses it and hides its child area.
        assertEquals("收起", text(row(3), R.id.dispatch_title_arrow));
        StandIn.tap(row(3).findViewById(R.id.dispatch_title_arrow));
        assertEquals("更多", text(row(3), R.id.dispatch_title_arrow));
        assertEquals(View.GONE, row(3).findViewById(R.id.dispatch_child).getVisibility());

        // A long press copies the bill number.
        row(0).findViewById(R.id.dispatch_top).performLongClick();
        Fleet.toast("提单号已复制到剪贴板 COSU6201001");
        assertEquals("COSU6201001", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // The checks, in the code's order.
        StandIn.tap(a.findViewById(R.id.base_top_right));
        // With nothing ticked the first check refuses before any field is looked at.
        Fleet.toast("请至少选择一个要调度的箱子");
        ((CheckBox) row(0).findViewById(R.id.dispatch_checked)).setChecked(true);
        ((CheckBox) row(1).findViewById(R.id.dispatch_checked)).setChecked(true);
        // A ticked row's view reused for the finished container shows it unticked.
        assertFalse(((CheckBox) list.getAdapter().getView(2, row(0), list).findViewById(R.id.dispatch_checked)).isChecked());
        StandIn.tap(a.findViewById(R.id.base_top_right));
        // The refusal names the first ticked container, so rows are checked in list order.
        Fleet.toast("请选择箱号 TGHU0001001 的预约提箱日期");
        // A date on a ticked row fills the other ticked rows whose field is empty.
        pick(1, R.id.appoint_date_get, 21);
        pick(0, R.id.appoint_date_get, 20);
        assertEquals("2026-12-20", text(row(0), R.id.appoint_date_get));
        assertEquals("2026-12-21", text(row(1), R.id.appoint_date_get));
        StandIn.tap(a.findViewById(R.id.base_top_right));
        Fleet.toast("请选择箱号 TGHU0001001 的预约还箱日期");
        pick(0, R.id.appoint_date_rtn, 24);
        // Row 1's return date was empty, so row 0's pick filled it.
        assertEquals("2026-12-24", text(row(1), R.id.appoint_date_rtn));
        StandIn.tap(a.findViewById(R.id.base_top_right));
        Fleet.toast("请选择箱号 TGHU0001001 的送货日期");
        pick(0, R.id.date_deliver, 22);
        assertEquals("2026-12-22", text(row(1), R.id.date_deliver));
        // Row 4 is not ticked, so the delivery date did not spread to it.
        assertEquals("", text(row(4), R.id.date_deliver));
        // Back to origin: "否" on the first row.
        ((Spinner) row(0).findViewById(R.id.back_origin)).setSelection(1);
        StandIn.settle();
        StandIn.tap(a.findViewById(R.id.base_top_right));
        Fleet.toast("请选择司机");
        // A driver's name typed but not chosen from the list (its empty first entry stays selected): still no driver.
        EditText driver = a.findViewById(R.id.dispatch_driver_input), truck = a.findViewById(R.id.dispatch_truck_input);
        StandIn.waitFor("driver and truck choices", () -> ((Spinner) a.findViewById(R.id.dispatch_driver_spinner)).getCount() > 0
                && ((Spinner) a.findViewById(R.id.dispatch_truck_spinner)).getCount() > 0);
        StandIn.settle();
        driver.setText("孙浩");
        truck.setText("鲁B67890");
        // Clearing the toasts lets the next wait see a new "请选择司机" toast rather than the one
        // already shown.
        ShadowToast.reset();
        StandIn.tap(a.findViewById(R.id.base_top_right));
        Fleet.toast("请选择司机");
        // No confirm dialog opened, because the driver is taken from the chooser and not from the
        // typed text.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DispatchDialog);
        // The truck field is emptied so that the driver choices below decide what fills it.
        truck.setText("");

        // A driver with a truck fills the truck; one without keeps it; the truck chooser sets it.
        choose(a.findViewById(R.id.dispatch_driver_spinner), "孙浩");
        assertEquals("孙浩", driver.getText().toString());
        StandIn.tap(a.findViewById(R.id.base_top_right));
        // 孙浩 has no truck and the truck field is empty, so the truck check refuses.
        Fleet.toast("请选择车牌");
        choose(a.findViewById(R.id.dispatch_driver_spinner), "刘洋");
        // 刘洋 has a truck, which replaces the empty field.
        assertEquals("鲁B12345", truck.getText().toString());
        choose(a.findViewById(R.id.dispatch_truck_spinner), "鲁B67890");
        choose(a.findViewById(R.id.dispatch_driver_spinner), "孙浩");
        // The truck chosen by hand survives choosing 孙浩, who brings no truck of his own.
        assertEquals("鲁B67890", truck.getText().toString());

        // The confirm dialog lists what is sent; its sure button dispatches and the list reloads.
        StandIn.tap(a.findViewById(R.id.base_top_right));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DispatchDialog && confirm.isShowing());
        assertEquals("孙浩", text(confirm.getWindow().getDecorView(), R.id.dispatch_dialog_driver));
        // The dialog lists the two ticked containers' numbers one per line.
        assertEquals("TGHU0001001\nTGHU0001002", text(confirm.getWindow().getDecorView(), R.id.dispatch_dialog_orders));
        StandIn.tap(confirm.findViewById(R.id.dispatch_dialog_sure));
        Fleet.toast("操作成功");
        waitLoaded();
        assertFalse(confirm.isShowing());
        // The screen reports RESULT_OK so the list that started it can reload.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("已派车", text(row(0), R.id.dispatch_title_status));
        // Row 3 was never ticked, so it stays undispatched after the reload.
        assertEquals("待派车", text(row(3), R.id.dispatch_title_status));
        // The stored container details prove the row dates and the back-to-origin choice were sent
        // as picked.
        JSONObject sent = Fleet.get("/swmob/logistics/motorcade/dispatch/getDetailsList?fkForwardingId=FO01&pageSize=2")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("2026-12-20", sent.getString("GET_APPOINT_TIME"));
        assertEquals("2026-12-24", sent.getString("RTN_APPOINT_TIME"));
        assertEquals("0", sent.getString("ORI_BACK"));
        JSONObject listed = Fleet.get("/swmob/logistics/motorcade/dispatch/listData?billNo=COSU6201001&flowStatus=5550")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("孙浩", listed.getString("driverName"));
        assertEquals("鲁B67890", listed.getString("truckNo"));
        assertEquals("2026-12-22", listed.getString("delivTime"));
    }

    @Test
    public void filterWindowAndRedispatchFromADispatchOrder() throws Exception {
        // The extras are the ones a dispatch order row would pass, so the screen loads only that
        // order's containers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransportOrderDispatchActivity.class)
                .putExtra("fkForwardingId", "FO01").putExtra("billNo", "COSU6201001").putExtra("menuName", "调度");
        TransportOrderDispatchActivity a = StandIn.open(TransportOrderDispatchActivity.class, intent);
        list = a.findViewById(R.id.lister);
        waitLoaded();

        // The filter window: status from the dictionary and container type, then a delivery date; reset; close.
        View window = a.findViewById(R.id.floating_window);
        StandIn.tap(a.findViewById(R.id.floating_bar));
        assertEquals(View.VISIBLE, window.getVisibility());
        // The floating bar is hidden while the window is open and shown again after cancel.
        assertEquals(View.GONE, a.findViewById(R.id.floating_bar).getVisibility());
        choose(window.findViewById(R.id.dispatch_check_status), "待派车");
        ((EditText) window.findViewById(R.id.dispatch_check_type)).setText("40HQ");
        StandIn.tap(window.findViewById(R.id.dispatch_check_check));
        waitLoaded();
        // The status and the container type together leave three containers.
        assertEquals(3, list.getAdapter().getCount() - 1);
        assertEquals("TGHU0001006", text(row(0), R.id.number));
        assertEquals("TGHU0001012", text(row(2), R.id.number));
        choose(window.findViewById(R.id.dispatch_check_status), "全部");
        // The status is set back to 全部 so that only the picked date filters.
        StandIn.tap(window.findViewById(R.id.dispatch_check_date));
        AlertDialog picker = StandIn.dialog();
        ((DatePicker) picker.findViewById(R.id.picker)).updateDate(2026, 11, 12);
        StandIn.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.tap(window.findViewById(R.id.dispatch_check_check));
        waitLoaded();
        // One container matches that delivery date, and it is a finished one.
        assertEquals(1, list.getAdapter().getCount() - 1);
        assertEquals("已完成", text(row(0), R.id.dispatch_title_status));
        StandIn.tap(window.findViewById(R.id.dispatch_check_reset));
        waitLoaded();
        assertEquals("", text(window, R.id.dispatch_check_type));
        // Reset clears the fields and reloads, so at least a full first page comes back.
        assertTrue(list.getAdapter().getCount() - 1 >= 10);
        StandIn.tap(window.findViewById(R.id.dispatch_check_cancel));
        assertEquals(View.GONE, window.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.floating_bar).getVisibility());

        // From a dispatch order: only its container, ticked, without back-to-origin; dispatched again to another driver.
        DispatchOrderManageActivity dispatches = StandIn.open(DispatchOrderManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DispatchOrderManageActivity.class).putExtra("menuName", "派车单管理"));
        waitLoaded();
        ListView orders = dispatches.findViewById(R.id.lister);
        // The dispatch order list has no fixed order, so the row is found by its container number
        // in the adapter's items.
        int at = 0;
        while (!"OOLU0001001".equals(((JSONObject) orders.getAdapter().getItem(at)).getString("cntrNo"))) at++;
        orders.performItemClick(null, at, 0);
        TransportOrderDispatchActivity again = Fleet.open(dispatches, TransportOrderDispatchActivity.class);
        list = again.findViewById(R.id.lister);
        waitLoaded();
        // Opened from a dispatch order, the screen holds that container only, already ticked and
        // with back-to-origin hidden.
        assertEquals(1, list.getAdapter().getCount() - 1);
        assertEquals("OOLU0001001", text(row(0), R.id.number));
        assertTrue(((CheckBox) row(0).findViewById(R.id.dispatch_checked)).isChecked());
        assertEquals(View.GONE, row(0).findViewById(R.id.view_oriback).getVisibility());
        // The truck list, when it comes, selects its empty first entry: it is in before the driver fills the truck.
        StandIn.waitFor("truck choices", () -> ((Spinner) again.findViewById(R.id.dispatch_truck_spinner)).getCount() > 0);
        StandIn.settle();
        choose(again.findViewById(R.id.dispatch_driver_spinner), "周杰");
        StandIn.tap(again.findViewById(R.id.base_top_right));
        // The confirm dialog is the latest dialog once the checks pass, so its sure button is
        // tapped directly.
        StandIn.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dispatch_dialog_sure));
        Fleet.toast("操作成功");
        JSONObject listed = Fleet.get("/swmob/logistics/motorcade/dispatch/listData?billNo=OOLU8403003")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The server's listed record now carries the new driver and the truck left in the truck
        // field.
        assertEquals("周杰", listed.getString("driverName"));
        assertEquals("鲁B67890", listed.getString("truckNo"));
    }
}
