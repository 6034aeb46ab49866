package com.belvolio.logistics.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.belvolio.logistics.Fleet;
import com.belvolio.logistics.functions.dispatch.DispatchOrderManageActivity;
import com.belvolio.logistics.functions.dispatch.TransportOrderDispatchActivity;
import com.belvolio.logistics.functions.driver.DriverAddActivity;
import com.belvolio.logistics.functions.driver.DriverManageActivity;
import com.belvolio.logistics.functions.order.OrderContainerActivity;
import com.belvolio.logistics.functions.status.TransportStateActivity;
import com.belvolio.logistics.functions.team.TeamAddActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tiles' screens as the logged-in team sees them: each lists what the server holds for the
 * account with its status labels, the filter windows check, reset and cancel, and the team and
 * driver forms check their fields and add a record that the list then shows; a team row edits it.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionScreensTest {

    @Before
    public void setUp() {
        StandIn.use();
        StandIn.logIn("chedui01");
    }

    /**
     * Closing all screens keeps one test's activities and dialogs from being seen by the next
     * test's waits and lookups.
     */
    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /**
     * Every screen gets the menu title "标题", which the order list shows in its top bar; the extra,
     * such as billNo for the state screen, is added only when a name is given.
     */
    private static <T extends Activity> T open(Class<T> type, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("menuName", "标题");
        if (extra != null) intent.putExtra(extra, value);
        return StandIn.open(type, intent);
    }

    /** The rows' titles as the list shows them, once the loading dialog is gone. */
    private static List<String> rows(Activity a) {
        // Reading before the loading dialog closes could return an empty or previous list.
        StandIn.waitFor("list", () -> !ShadowDialog.getLatestDialog().isShowing());
        ListView list = a.findViewById(R.id.lister);
        List<String> titles = new ArrayList<>();
        // The footer views are left out of the count, so a list of three rows plus one footer
        // gives a count of 4 and the loop reads positions 0 to 2.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.row_title)).getText().toString());
        }
        return titles;
    }

    /** A row's lines under its title, as the list shows them. */
    private static String body(Activity a, int i) {
        // Each call builds a fresh row view with no view to reuse, so it shows the adapter's
        // current data for that position.
        ListView list = a.findViewById(R.id.lister);
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.row_body)).getText().toString();
    }

    /**
     * Takes any root view, so the same helper fills fields in the filter window, the activity's
     * decor view and the forms.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void listsShowTheAccountsRecordsAndTheOrderFilterChecksResetsAndCancels() {
        // No extra is passed, so this list shows all of the account's transport orders.
        TransportOrderManageActivity orders = open(TransportOrderManageActivity.class, null, null);
        assertEquals("标题", ((TextView) orders.findViewById(R.id.base_top_title)).getText().toString());
        List<String> all = List.of("提单号：COSU6201001", "提单号：MSKU7302002", "提单号：OOLU8403003");
        assertEquals(all, rows(orders));
        // The 状态 column shows the ReceiptStatus dictionary's label, and the filter offers its statuses.
        Spinner status = orders.findViewById(R.id.check_order_status);
        StandIn.waitFor("the status dictionary", () -> status.getCount() == 5);   // 全部 and four statuses
        // The first row's last body line is the status label looked up in the dictionary, not the
        // raw status value.
        assertTrue(body(orders, 0).endsWith("状态：待派车"));

        // The filter window: a bill number, then a start date from the picker, then a status.
        View window = orders.findViewById(R.id.floating_window);
        // Tapping the floating bar opens the filter window; each filter step below reopens it
        // because a check closes it.
        StandIn.tap(orders.findViewById(R.id.floating_bar));
        assertEquals(View.VISIBLE, window.getVisibility());
        // "MSKU" matches only part of a bill number, and the single remaining row shows that the
        // match is on a part of the number.
        type(window, R.id.check_order_no, "MSKU");
        StandIn.tap(window.findViewById(R.id.check_order_check));
        assertEquals(View.GONE, window.getVisibility());
        assertEquals(List.of("提单号：MSKU7302002"), rows(orders));
        StandIn.tap(orders.findViewById(R.id.floating_bar));
        // The bill number is cleared so that only the start date filters this time.
        type(window, R.id.check_order_no, "");
        StandIn.tap(window.findViewById(R.id.check_date_start));
        AlertDialog picker = StandIn.dialog();
        ((DatePicker) picker.findViewById(R.id.picker)).updateDate(2026, 11, 20);
        StandIn.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-12-20", ((TextView) window.findViewById(R.id.check_date_start)).getText().toString());
        StandIn.tap(window.findViewById(R.id.check_order_check));
        // The start date drops the first order and keeps the two later ones.
        assertEquals(List.of("提单号：MSKU7302002", "提单号：OOLU8403003"), rows(orders));
        StandIn.tap(orders.findViewById(R.id.floating_bar));
        status.setSelection(2);   // 已派车
        StandIn.tap(window.findViewById(R.id.check_order_check));
        // The start date picked above is still set, so the date and the status combine to leave
        // one order.
        assertEquals(List.of("提单号：OOLU8403003"), rows(orders));
        StandIn.tap(orders.findViewById(R.id.floating_bar));
        // Reset empties the fields, including the date, and reloads the full list without a
        // separate check tap.
        StandIn.tap(window.findViewById(R.id.check_order_reset));
        assertEquals("", ((TextView) window.findViewById(R.id.check_date_start)).getText().toString());
        assertEquals(all, rows(orders));
        // Cancel only hides the window; the list stays as the reset left it.
        StandIn.tap(window.findViewById(R.id.check_order_cancel));
        assertEquals(View.GONE, window.getVisibility());
        assertEquals(all, rows(open(OrderContainerActivity.class, null, null)));

        // A row opens the dispatch of that order.
        ListView list = orders.findViewById(R.id.lister);
        // Position 1 is the second row, MSKU7302002, so the dispatch intent must carry that
        // order's bill number and forwarding id.
        list.performItemClick(null, 1, 0);
        Intent dispatch = StandIn.next(orders, TransportOrderDispatchActivity.class);
        assertEquals("FO02", dispatch.getStringExtra("fkForwardingId"));
        assertEquals("MSKU7302002", dispatch.getStringExtra("billNo"));

        // Dispatch orders, trucks and a bill's states: only this team's records.
        DispatchOrderManageActivity dispatches = open(DispatchOrderManageActivity.class, null, null);
        assertTrue(rows(dispatches).contains("提单号：OOLU8403003"));
        // EGLV9504004 is a record the account does not own, so its absence shows the server
        // filters by the logged-in team.
        assertFalse(rows(dispatches).contains("提单号：EGLV9504004"));
        // The labels come from the status dictionary, which may arrive after the rows, hence a
        // wait rather than a direct check.
        StandIn.waitFor("status labels", () -> body(dispatches, 0).endsWith("状态：已完成"));
        assertEquals(List.of("车牌号：鲁B12345", "车牌号：鲁B67890", "车牌号：鲁B24680"), rows(open(TruckManageActivity.class, null, null)));
        TransportStateActivity states = open(TransportStateActivity.class, "billNo", "COSU6201001");
        assertEquals(List.of("状态：委托已接收", "状态：已派车", "状态：提箱完成"), rows(states));
        // Asking for a bill the team does not own gives an empty list rather than an error.
        assertEquals(List.of(), rows(open(TransportStateActivity.class, "billNo", "EGLV9504004")));
    }

    @Test
    public void teamAndDriverFiltersAndFormsCheckAndAdd() {
        // Teams: filter by name, then add one (checked fields, a taken account refused, then saved and listed).
        TruckTeamManageActivity teams = open(TruckTeamManageActivity.class, null, null);
        assertEquals(List.of("车队名称：顺达一分队", "车队名称：顺达二分队"), rows(teams));
        View window = teams.findViewById(R.id.floating_window);
        StandIn.tap(teams.findViewById(R.id.floating_bar));
        // Part of a team name is enough to match.
        type(window, R.id.team_check_name, "二分队");
        StandIn.tap(window.findViewById(R.id.team_check_check));
        assertEquals(List.of("车队名称：顺达二分队"), rows(teams));
        StandIn.tap(teams.findViewById(R.id.floating_bar));
        StandIn.tap(window.findViewById(R.id.team_check_reset));
        assertEquals("", ((TextView) window.findViewById(R.id.team_check_name)).getText().toString());
        StandIn.tap(window.findViewById(R.id.team_check_cancel));
        assertEquals(View.GONE, window.getVisibility());

        // The top-right button starts the add form for a result; Fleet.open requires that the next
        // started activity is the form.
        StandIn.tap(teams.findViewById(R.id.base_top_right));
        TeamAddActivity teamAdd = Fleet.open(teams, TeamAddActivity.class);
        type(teamAdd.getWindow().getDecorView(), R.id.team_add_name, "顺达三分队");
        type(teamAdd.getWindow().getDecorView(), R.id.team_add_account, "shunda01");
        StandIn.tap(teamAdd.findViewById(R.id.team_add_commit));
        // Name and account alone are refused because the password is still empty.
        Fleet.toast("车队名称、账号和密码不能为空");
        type(teamAdd.getWindow().getDecorView(), R.id.team_add_pwd, "Yd#2026three");
        type(teamAdd.getWindow().getDecorView(), R.id.team_add_card_id, "370203199003035555");
        type(teamAdd.getWindow().getDecorView(), R.id.team_add_account_name, "王敏");
        type(teamAdd.getWindow().getDecorView(), R.id.team_add_nick, "三队");
        type(teamAdd.getWindow().getDecorView(), R.id.team_add_phone, "13300000003");
        StandIn.tap(teamAdd.findViewById(R.id.team_add_commit));
        // All fields are filled now, so the only refusal left is the server's answer for an
        // account already taken.
        Fleet.toast("账号已存在: shunda01");
        type(teamAdd.getWindow().getDecorView(), R.id.team_add_account, "shunda03");
        StandIn.tap(teamAdd.findViewById(R.id.team_add_commit));
        StandIn.waitFor("saved", teamAdd::isFinishing);
        // Robolectric does not deliver results by itself, so the form's result code is handed to
        // the list as the answer to the intent it started; the reloaded list checked next depends
        // on this.
        shadowOf(teams).receiveResult(shadowOf(teams).getNextStartedActivityForResult().intent, shadowOf(teamAdd).getResultCode(), null);
        assertEquals(List.of("车队名称：顺达一分队", "车队名称：顺达二分队", "车队名称：顺达三分队"), rows(teams));
        // The # in the password cut no field off.
        assertEquals("车队代码：\n联系人：\n账号：shunda03\n姓名：王敏\n身份证号：370203199003035555\n昵称：三队\n手机号：13300000003", body(teams, 2));
        // The server holds the password exactly as typed, so the # reached it whole.
        assertEquals("Yd#2026three", StandIn.server().teamPassword("shunda03"));

        // A row opens its team in the form without the account and password rows; the save changes that team.
        ((ListView) teams.findViewById(R.id.lister)).performItemClick(null, 1, 0);
        TeamAddActivity teamEdit = Fleet.open(teams, TeamAddActivity.class);
        assertEquals("修改车队账户", ((TextView) teamEdit.findViewById(R.id.base_top_title)).getText().toString());
        assertEquals(View.GONE, teamEdit.findViewById(R.id.team_add_view_account).getVisibility());
        assertEquals(View.GONE, teamEdit.findViewById(R.id.team_add_view_pwd).getVisibility());
        // The edit form is prefilled from the chosen team's record, here its contact.
        assertEquals("陈亮", ((TextView) teamEdit.findViewById(R.id.team_add_contact)).getText().toString());
        type(teamEdit.getWindow().getDecorView(), R.id.team_add_name, "顺达西分队");
        StandIn.tap(teamEdit.findViewById(R.id.team_add_commit));
        StandIn.waitFor("saved", teamEdit::isFinishing);
        shadowOf(teams).receiveResult(shadowOf(teams).getNextStartedActivityForResult().intent, shadowOf(teamEdit).getResultCode(), null);
        // The renamed team keeps its place in the list instead of being appended.
        assertEquals(List.of("车队名称：顺达一分队", "车队名称：顺达西分队", "车队名称：顺达三分队"), rows(teams));
        // Only the name changed; code, contact and account are kept as they were.
        assertTrue(body(teams, 1).startsWith("车队代码：SD002\n联系人：陈亮\n账号：shunda02"));

        // Drivers: the same with the driver filter and form.
        DriverManageActivity drivers = open(DriverManageActivity.class, null, null);
        assertEquals(List.of("姓名：刘洋", "姓名：孙浩", "姓名：周杰"), rows(drivers));
        window = drivers.findViewById(R.id.floating_window);
        StandIn.tap(drivers.findViewById(R.id.floating_bar));
        // A truck plate part and a name part combine, so only one of the three drivers matches
        // both.
        type(window, R.id.driver_check_truck, "鲁B");
        type(window, R.id.driver_check_name, "周");
        StandIn.tap(window.findViewById(R.id.driver_check_check));
        assertEquals(List.of("姓名：周杰"), rows(drivers));
        StandIn.tap(drivers.findViewById(R.id.floating_bar));
        StandIn.tap(window.findViewById(R.id.driver_check_reset));
        // Reset reloads all three drivers.
        assertEquals(3, rows(drivers).size());

        StandIn.tap(drivers.findViewById(R.id.base_top_right));
        DriverAddActivity driverAdd = Fleet.open(drivers, DriverAddActivity.class);
        View form = driverAdd.getWindow().getDecorView();
        type(form, R.id.driver_add_account, "zhengkai");
        type(form, R.id.driver_add_name, "郑凯");
        StandIn.tap(driverAdd.findViewById(R.id.driver_add_commit));
        // Account and name are filled but the phone is empty, so the first check fails.
        Fleet.toast("账号、姓名和手机号不能为空");
        type(form, R.id.driver_add_phone, "1350000");
        StandIn.tap(driverAdd.findViewById(R.id.driver_add_commit));
        // A seven-digit phone passes the empty check but fails the format check, which comes after
        // it.
        Fleet.toast("手机号格式不正确");
        // An eleven-digit number passes the format check, and the truck field is optional for the
        // empty check.
        type(form, R.id.driver_add_phone, "13500000014");
        type(form, R.id.driver_add_truck, "鲁B24680");
        StandIn.tap(driverAdd.findViewById(R.id.driver_add_commit));
        StandIn.waitFor("saved", driverAdd::isFinishing);
        shadowOf(drivers).receiveResult(shadowOf(drivers).getNextStartedActivityForResult().intent, shadowOf(driverAdd).getResultCode(), null);
        // The new driver is appended after the existing three once the result is fed back.
        assertEquals(List.of("姓名：刘洋", "姓名：孙浩", "姓名：周杰", "姓名：郑凯"), rows(drivers));
    }
}
