/*
 * Robolectric tests that drive the header actions of the status-flow screen for prepared bills,
 * through each action's dialogs. After each step they check the screen and the server's row for
 * the bill. setUp logs in through Flow and routes RxJava's computation scheduler to a
 * TestScheduler, so countdowns move only when a test advances clock. askCode, enter and search
 * fill dialogs the way a user would. Reloads are detected by comparing the current page object
 * with one held earlier.
 */
package cn.sd.agent.changable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The document actions of the status flow's header: each with its dialogs, input checks, SMS
 * code, the server's answer and the reload it brings.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentActionsTest {
    /**
     * The operation password typed into every password field. The tests expect the server to
     * accept it for the logged-in user.
     */
    private static final String PASSWORD = "Sw@2026abc";
    /**
     * Virtual time for RxJava timers: it moves only on advanceTimeBy, so the 50 s resend countdown
     * is checked without real waiting.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        Flow.logIn();
        // Every request for the computation scheduler now gets this clock. It is set before any
        // screen opens, so each timer a screen starts runs on it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
        // Without the reset, the handler would stay installed for later tests in the same process.
        RxJavaPlugins.reset();
    }

    /** In a code dialog: asks for the SMS code, then enters password and code. */
    private String askCode(AlertDialog dialog) {
        TextView get = dialog.findViewById(R.id.entrust_code_get);
        StandIn.tap(get);
        // Checks that the send succeeded before reading the code the server issued for this
        // request.
        Flow.toast("验证码发送成功");
        return Flow.smsCode();
    }

    /**
     * Fills the password and code fields of a dialog that has both ids.
     */
    private static void enter(AlertDialog dialog, String password, String code) {
        ((EditText) dialog.findViewById(R.id.entrust_password)).setText(password);
        ((EditText) dialog.findViewById(R.id.entrust_code)).setText(code);
    }

    @Test
    public void extractingTakesTheSmsCodeAndPasswordAndTheRefusalShows() throws Exception {
        // FLOWB0007 is received but not yet extracted, so its header offers the extract action.
        StatusFlowActivity flow = Flow.open("FLOWB0007");
        StatusFlowFragment page = Flow.page(flow);
        assertEquals("已接收未提取", page.edoRecvContent.getText().toString());
        Flow.tapHeader(page, "提取提货单");
        AlertDialog dialog = Flow.alert("提取提货单");
        // The dialog shows the logged-in user's bound mobile, compared here with the server's user
        // record.
        assertEquals("绑定手机: " + StandIn.user("zhangwei").getString("mobile"),
                ((TextView) dialog.findViewById(R.id.phone_bound)).getText().toString());

        // The code button: "发送成功" and disabled, after 50 s "重新发送" again.
        String code = askCode(dialog);
        TextView get = dialog.findViewById(R.id.entrust_code_get);
        assertEquals("发送成功", get.getText().toString());
        assertFalse(get.isEnabled());
        // Advancing the virtual clock 50 s ends the countdown. The wait then lets the main thread
        // apply the new text and enabled state.
        clock.advanceTimeBy(50, TimeUnit.SECONDS);
        StandIn.waitFor("re-enabled", () -> "重新发送".contentEquals(get.getText()) && get.isEnabled());

        // Empty inputs stay in the dialog; a wrong code is refused by the server.
        Flow.ok(dialog);
        Flow.toast("密码和短信验证码不能为空");
        assertTrue(dialog.isShowing());
        // Picks a code that cannot be the real one: 111111 if the server sent 000000, otherwise
        // 000000.
        enter(dialog, PASSWORD, code.equals("000000") ? "111111" : "000000");
        Flow.ok(dialog);
        Flow.alertSaying("短信验证码错误或已失效").dismiss();
        // A refused code leaves PROCESS_STATUS at 0, and a correct one sets it to 1.
        Flow.assertRow("FLOWB0007", "PROCESS_STATUS", "0");

        // The right code: extracted, and the screen reloads as the delivery order's page.
        enter(dialog, PASSWORD, code);
        Flow.ok(dialog);
        Flow.toast("提取成功");
        Flow.assertRow("FLOWB0007", "PROCESS_STATUS", "1");
        // The reload replaces the fragment, so a new page object shows it has happened. The
        // reloaded page then reads as extracted.
        StandIn.waitFor("reloaded", () -> Flow.page(flow) != page);
        assertEquals("已接收已提取", Flow.loaded(flow).edoRecvContent.getText().toString());
    }

    @Test
    public void aTransferOutIsRevokedAndATransferInGoesBackOnceItsEdoIsWithdrawn() throws Exception {
        // FLOWB0004 was transferred out. Revoking goes through a notice, then the code dialog, and
        // the row falls back to hold-only.
        StatusFlowActivity out = Flow.open("FLOWB0004");
        Flow.tapHeader(Flow.page(out), "撤销提货单转出");
        Flow.ok(Flow.alert("重要提示"));
        AlertDialog revoke = Flow.alert("撤销提货委托");
        enter(revoke, PASSWORD, askCode(revoke));
        Flow.ok(revoke);
        Flow.toast("提货委托撤销成功");
        Flow.assertRow("FLOWB0004", "type", "hold-only");

        // Transferred in, its EDO at the port: refused until the EDO is withdrawn.
        StatusFlowActivity in = Flow.open("FLOWB0012");
        // FLOWB0012 came in by transfer and its EDO is at the port, so sending it back is refused
        // with a toast, before any code dialog.
        StatusFlowFragment page = Flow.page(in);
        Flow.tapHeader(page, "退回提货单转入");
        Flow.ok(Flow.alert("重要提示"));
        Flow.toast("电子提货单已发送至港口，如需退回委托，请将电子提货单撤回后再操作!");
        Flow.tapHeader(page, "撤回提货单");
        Flow.ok(Flow.alertSaying("确认撤回电子提货单吗？"));
        Flow.toast("撤回成功");
        // SEND_QDPORT_STATUS is compared as a number: 2 after a withdrawal, 1 after sending.
        Flow.assertRow("FLOWB0012", "SEND_QDPORT_STATUS", 2);
        StandIn.waitFor("reloaded", () -> Flow.page(in) != page);
        // Later taps use the settled page, so they reach the page that stays after the reload.
        StatusFlowFragment withdrawn = Flow.settled(in);
        assertEquals("已撤回", withdrawn.edoSendContent.getText().toString());
        Flow.tapHeader(withdrawn, "退回提货单转入");
        Flow.ok(Flow.alert("重要提示"));
        AlertDialog back = Flow.alert("退回提货单转入");
        enter(back, PASSWORD, askCode(back));
        Flow.ok(back);
        Flow.toast("提货委托退回成功");
        // Sending back removes the entrust: the screen finishes and the server has no row for the
        // bill.
        assertTrue(in.isFinishing());
        assertEquals(null, Flow.row("FLOWB0012"));
    }

    @Test
    public void anExchangeIsAppliedWithAutoDepositShownAndRevoked() throws Exception {
        // FLOWB0005 has its fees settled, so applying first asks for confirmation with that
        // message.
        StatusFlowActivity flow = Flow.open("FLOWB0005");
        Flow.tapHeader(Flow.page(flow), "申请换单");
        AlertDialog fees = Flow.alert("提示");
        assertEquals("海运费、换单费已结清。\n您确定要申请换单吗?", Flow.message(fees));
        Flow.ok(fees);
        AlertDialog exchange = Flow.alert("申请换单");

        // Checks: a card, a contact name and phone.
        Flow.ok(exchange);
        // OK with nothing chosen stops at the first check, the IC card. Entry 0 of the card list
        // is the main card.
        Flow.toast("请选择要使用的IC卡");
        StandIn.tap(exchange.findViewById(R.id.cardNo));
        Flow.pickListed(0);
        assertEquals("港通货代IC卡（主）", ((TextView) exchange.findViewById(R.id.cardNo)).getText().toString());
        ((EditText) exchange.findViewById(R.id.forwarderContactName)).setText("");
        // Emptying the name field makes the name check fire even if a name was filled in
        // beforehand.
        Flow.ok(exchange);
        Flow.toast("请输入换单联系人名称");
        ((EditText) exchange.findViewById(R.id.forwarderContactName)).setText("刘洋");
        ((EditText) exchange.findViewById(R.id.forwarderContactPhone)).setText("13800000009");

        // Auto deposit: its help, then the deposit and EIR companies, shown in the dialog.
        StandIn.tap(exchange.findViewById(R.id.auto_cntr_question));
        // The help dialog only informs and is dismissed. Ticking the box then opens the company
        // chooser.
        Flow.alert("使用提示").dismiss();
        StandIn.tap(exchange.findViewById(R.id.auto_cntr_check));
        AlertDialog companies = Flow.alert("请选择相关企业");
        StandIn.tap(companies.findViewById(R.id.enteInfo));
        Flow.pick(0);
        // After a deposit company is picked, its EIR company fills in asynchronously, hence the
        // wait.
        StandIn.waitFor("EIR company", () -> ((TextView) companies.findViewById(R.id.enteInfoOther)).length() > 0);
        Flow.ok(companies);
        assertEquals("青岛港联捷国际物流有限公司受理押箱申请", ((TextView) exchange.findViewById(R.id.auto_cntr_agent)).getText().toString());
        assertEquals("青岛港前湾集装箱码头有限公司发送设备交接单", ((TextView) exchange.findViewById(R.id.auto_cntr_sender)).getText().toString());
        Flow.ok(exchange);
        Flow.toast("申请已发送至山东电子口岸，请到船代处办理换单业务！");
        // Applying moves FLOW_STATUS to 5250 and records the deposit company as the pre-deposit
        // name.
        Flow.assertRow("FLOWB0005", "FLOW_STATUS", "5250");
        Flow.assertRow("FLOWB0005", "PRE_DEPOSIT_NAME", "青岛港联捷国际物流有限公司");

        // Applied: its exchange info with the card's codes; then revoked.
        StatusFlowFragment page = Flow.loaded(flow);
        // The page may be replaced while the reload runs, so it is fetched again once the right
        // button reads 换单信息.
        StandIn.waitFor("applied page", () -> "换单信息".contentEquals(Flow.loaded(flow).btnRightView.getText()));
        page = Flow.page(flow);
        assertEquals("青岛港联捷国际物流有限公司受理押箱申请；\n青岛港前湾集装箱码头有限公司生成设备交接单。\n", page.depositContent.getText().toString());
        StandIn.tap(page.btnRightView);
        StandIn.waitFor("exchange info", () -> shadowOf(flow).peekNextStartedActivity() != null);
        // The started intent is built into a real activity to check the card code, the contact,
        // and that the QR and bar codes were drawn.
        EntrustInfoActivity info = Robolectric.buildActivity(EntrustInfoActivity.class, StandIn.next(flow, EntrustInfoActivity.class)).setup().get();
        assertEquals("3702000012345678", ((TextView) info.findViewById(R.id.card_code)).getText().toString());
        assertEquals("刘洋", ((TextView) info.findViewById(R.id.contact_name)).getText().toString());
        assertTrue(((ImageView) info.findViewById(R.id.qr_code)).getDrawable() != null);
        assertTrue(((ImageView) info.findViewById(R.id.bar_code)).getDrawable() != null);
        Flow.tapHeader(page, "撤销申请");
        Flow.ok(Flow.alertSaying("确认撤销换单申请？"));
        Flow.toast("撤销换单申请成功");
        // Revoking sets FLOW_STATUS back to 5200, the value before applying.
        Flow.assertRow("FLOWB0005", "FLOW_STATUS", "5200");

        // Applying again: the contact of the last time is filled in.
        StandIn.waitFor("revoked page", () -> Flow.headerButtons(Flow.loaded(flow)).startsWith("申请换单"));
        // Header buttons are listed in order, and the revoked page starts with the apply action
        // again.
        Flow.tapHeader(Flow.page(flow), "申请换单");
        Flow.ok(Flow.alert("提示"));
        AlertDialog again = Flow.alert("申请换单");
        // The contact name and phone from the last application are filled into the new dialog.
        assertEquals("刘洋", ((EditText) again.findViewById(R.id.forwarderContactName)).getText().toString());
        assertEquals("13800000009", ((EditText) again.findViewById(R.id.forwarderContactPhone)).getText().toString());
        again.dismiss();

        // An applied entrust with no exchange recorded.
        StatusFlowActivity none = Flow.open("FLOWB0006");
        // FLOWB0006 is applied but has no exchange record, so its right button only shows a toast.
        StandIn.tap(Flow.page(none).btnRightView);
        Flow.toast("没有换单信息");
    }

    @Test
    public void aDepositIsAppliedForWithdrawnAndItsCompaniesChanged() throws Exception {
        // FLOWB0014 can apply for a deposit. OK without a company is refused.
        StatusFlowActivity flow = Flow.open("FLOWB0014");
        Flow.tapHeader(Flow.page(flow), "申请押箱");
        AlertDialog deposit = Flow.alert("申请押箱，请选择相关企业");
        Flow.ok(deposit);
        Flow.toast("请选择受理押箱企业");
        // The company handled offline, then one handled here (its EIR company comes preselected).
        StandIn.tap(deposit.findViewById(R.id.enteInfo));
        // Entry 2 is handled offline: OK shows where to go and sends nothing.
        Flow.pick(2);
        StandIn.waitFor("EIR company", () -> "示例航运企业".contentEquals(((TextView) deposit.findViewById(R.id.enteInfoOther)).getText()));
        Flow.ok(deposit);
        Flow.alertSaying("在示例航运企业押箱和退押时，可直接去办理，无需线上提交申请！").dismiss();
        StandIn.tap(deposit.findViewById(R.id.enteInfo));
        // Entry 0 is handled online and its EIR company is preselected, so OK asks for
        // confirmation before sending.
        Flow.pick(0);
        StandIn.waitFor("EIR company", () -> "青岛港前湾集装箱码头有限公司".contentEquals(((TextView) deposit.findViewById(R.id.enteInfoOther)).getText()));
        Flow.ok(deposit);
        Flow.ok(Flow.alertSaying("确定要发送押箱申请吗？"));
        Flow.toast("已申请押箱");
        // Applying sets FLOW_STATUS to 5350, and withdrawing returns it to 5300.
        Flow.assertRow("FLOWB0014", "FLOW_STATUS", "5350");
        Flow.assertRow("FLOWB0014", "DEPOSIT_NAME", "青岛港联捷国际物流有限公司");

        // Withdrawn again from the reloaded page.
        StandIn.waitFor("applied page", () -> Flow.headerButtons(Flow.loaded(flow)).startsWith("撤回押箱申请"));
        Flow.tapHeader(Flow.page(flow), "撤回押箱申请");
        Flow.ok(Flow.alertSaying("确定要撤回押箱申请吗？"));
        Flow.toast("已撤回押箱申请");
        Flow.assertRow("FLOWB0014", "FLOW_STATUS", "5300");

        // Deposited: the EIR company changes before the EIRs are made.
        StatusFlowActivity deposited = Flow.open("FLOWB0008");
        // FLOWB0008 is deposited. Its current EIR company is shown, and OK without a new one is
        // refused.
        Flow.tapHeader(Flow.page(deposited), "修改EIR生成企业");
        AlertDialog modify = Flow.alert("修改EIR生成企业");
        assertEquals("青岛港前湾集装箱码头有限公司", ((TextView) modify.findViewById(R.id.eir_print_group_curr)).getText().toString());
        Flow.ok(modify);
        Flow.toast("请选择新的电子设备交接单生成企业");
        StandIn.tap(modify.findViewById(R.id.eir_print_group_new));
        Flow.pick(1);
        Flow.ok(modify);
        Flow.toast("生成EIR企业已修改");
        // Choosing entry 1 stores that company's code in PRINT_ENTERPRISE_CODE.
        Flow.assertRow("FLOWB0008", "PRINT_ENTERPRISE_CODE", "913702000000000103");

        // Authorised to another company: cancelled.
        StatusFlowActivity granted = Flow.open("FLOWB0003");
        // FLOWB0003 was authorised to another company, and cancelling returns the row to
        // hold-only.
        Flow.tapHeader(Flow.page(granted), "取消押箱授权");
        Flow.ok(Flow.alertSaying("确定要取消押箱授权吗？"));
        Flow.toast("取消押箱授权成功");
        Flow.assertRow("FLOWB0003", "type", "hold-only");
    }

    /** Types into a company search field until the type-ahead list shows, then picks its first row. */
    private static void search(AlertDialog dialog, String name) {
        EditText input = dialog.findViewById(R.id.entrust_name);
        // The field's watcher is attached from a background thread: type again until the list comes.
        for (int i = 0; i < 5 && !Flow.dropDownShowing(); i++) {
            // Up to five rounds of typing, each idling for up to two seconds of wall time, so the
            // worst case is about ten seconds. The yield gives the background thread a chance to
            // attach the watcher.
            input.setText(name);
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end && !Flow.dropDownShowing()) {
                Flow.idle();
                Thread.yield();
            }
        }
        // Picks the first suggestion, which fills the field with the company's full name.
        Flow.pick(0);
    }

    @Test
    public void deliveryIsEntrustedByIcCardOrByDepositAuthorisationAndRefusedWhileTheEdoIsAtThePort() throws Exception {
        // Sending the EDO through the server first makes the entrust refused until the EDO is
        // withdrawn.
        Flow.call("/logistics/port/sendInsertEdoMobile?deliveryOrderId=dof16");
        StatusFlowActivity flow = Flow.open("FLOWB0016");
        Flow.tapHeader(Flow.page(flow), "提货委托");
        Flow.toast("电子提货单已发送至港口，如需提货委托，请将电子提货单撤回后再操作!");
        StatusFlowFragment page = Flow.page(flow);
        Flow.tapHeader(page, "撤回提货单");
        Flow.ok(Flow.alertSaying("确认撤回电子提货单吗？"));
        Flow.toast("撤回成功");
        StandIn.waitFor("reloaded", () -> Flow.page(flow) != page);

        // By IC card: the type, the company by type-ahead, its card, then the SMS code.
        Flow.tapHeader(Flow.loaded(flow), "提货委托");
        // The type dialog refuses OK until a radio is chosen. radio_2 leads to the target company
        // dialog, radio_1 to a deposit authorisation.
        AlertDialog type = Flow.alert("选择提货委托类型");
        Flow.ok(type);
        Flow.toast("请选择委托类型");
        StandIn.tap(type.findViewById(R.id.radio_2));
        Flow.ok(type);
        AlertDialog company = Flow.alert("选择目标企业");
        Flow.ok(company);
        Flow.toast("请选择目标企业");
        // The company is chosen by type-ahead, then a card from its drop-down. Each missing choice
        // gets its own toast.
        search(company, "远航");
        assertEquals("青岛远航国际物流有限公司", ((EditText) company.findViewById(R.id.entrust_name)).getText().toString());
        Flow.ok(company);
        Flow.toast("请选择目标企业IC卡");
        Flow.openDropDown(company.findViewById(R.id.entrust_card));
        Flow.pick(1);
        assertEquals("远航物流IC卡B", ((TextView) company.findViewById(R.id.entrust_card)).getText().toString());
        Flow.ok(company);
        AlertDialog verify = Flow.alert("信息验证");
        enter(verify, PASSWORD, askCode(verify));
        Flow.ok(verify);
        Flow.toast("委托成功");
        // A successful IC-card entrust closes the screen, marks the row hold-trans and records the
        // receiving company, which also appears in the transfer record list.
        assertTrue(flow.isFinishing());
        Flow.assertRow("FLOWB0016", "type", "hold-trans");
        Flow.assertRow("FLOWB0016", "TRANS_RECV_ENTE_NAME", "青岛远航国际物流有限公司");
        assertEquals("青岛远航国际物流有限公司", Flow.call("/logistics/transRecord/queryList?type=0&billNo=FLOWB0016")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("recvEnteName"));

        // By deposit authorisation.
        StatusFlowActivity other = Flow.open("FLOWB0015");
        // By authorisation there is no code dialog, only a confirmation naming the company. It
        // sets the row to hold-grant with FLOW_STATUS allowDeposit20.
        Flow.tapHeader(Flow.page(other), "提货委托");
        AlertDialog type2 = Flow.alert("选择提货委托类型");
        StandIn.tap(type2.findViewById(R.id.radio_1));
        Flow.ok(type2);
        search(Flow.alert("选择目标企业"), "远航");
        Flow.ok(Flow.alert("选择目标企业"));
        Flow.ok(Flow.alertSaying("确认要授权押箱给青岛远航国际物流有限公司吗？"));
        Flow.toast("押箱授权发送成功");
        Flow.assertRow("FLOWB0015", "type", "hold-grant");
        Flow.assertRow("FLOWB0015", "FLOW_STATUS", "allowDeposit20");
    }

    @Test
    public void bothDocumentsGoWithPerRowRetryTheEirComesBackAndAnEdoGoesVerified() throws Exception {
        StatusFlowActivity flow = Flow.open("FLOWB0009");
        // The EIR was sent elsewhere meanwhile: the EDO goes, the EIR row fails with the reason.
        Flow.call("/logistics/port/sendInsertEir?deliveryOrderId=dof09");
        // With the EIR already at the port, the dialog sends both documents separately: the EDO
        // succeeds, the EIR row fails with the server's reason, and the EDO's retry stays hidden.
        Flow.tapHeader(Flow.page(flow), "发送两单");
        AlertDialog both = Flow.alert("发送两单");
        TextView edo = both.findViewById(R.id.delivery_status), eir = both.findViewById(R.id.eir_status);
        StandIn.waitFor("EIR failed", () -> "发送失败".contentEquals(eir.getText()));
        assertEquals("发送成功", edo.getText().toString());
        assertEquals("电子设备交接单已发送至港口，请勿重复发送", ((TextView) both.findViewById(R.id.eir_reason)).getText().toString());
        assertEquals(View.GONE, both.findViewById(R.id.delivery_retry).getVisibility());
        // Withdrawing the EIR on the server lets the row's retry succeed.
        Flow.call("/logistics/port/sendDelEir?deliveryOrderId=dof09");
        StandIn.tap(both.findViewById(R.id.eir_retry));
        StandIn.waitFor("EIR sent", () -> "发送成功".contentEquals(eir.getText()));
        Flow.ok(both);
        Flow.assertRow("FLOWB0009", "SEND_QDPORT_STATUS", 1);
        Flow.assertRow("FLOWB0009", "RECEIPT_SEND_STATUS", 1);

        // The reloaded page (reloaded twice: both sends post a refresh) withdraws the EIR.
        StandIn.waitFor("sent page", () -> Flow.headerButtons(Flow.settled(flow)).contains("撤回设备交接单"));
        // Withdrawing the EIR sets RECEIPT_SEND_STATUS from 1 to 2 and leaves the EDO's column as
        // it was.
        Flow.tapHeader(Flow.page(flow), "撤回设备交接单");
        Flow.ok(Flow.alertSaying("确认撤回电子设备交接单吗？"));
        Flow.toast("撤回成功");
        Flow.assertRow("FLOWB0009", "RECEIPT_SEND_STATUS", 2);

        // No company of its own: sent verified for a partner company, with the SMS code and password.
        StatusFlowActivity single = Flow.open("FLOWB0017");
        // FLOWB0017 asks for a sending mode. radio_2 opens a second dialog, taken as whichever
        // dialog shows other than the mode dialog.
        Flow.tapHeader(Flow.page(single), "发送提货单");
        AlertDialog mode = Flow.alert("发送提货单");
        StandIn.tap(mode.findViewById(R.id.radio_2));
        Flow.ok(mode);
        StandIn.waitFor("verified dialog", () -> Flow.alert() != null && Flow.alert() != mode);
        AlertDialog verified = Flow.alert();
        Flow.ok(verified);
        // The checks run in order: partner company, then code, then password, each with its own
        // toast.
        Flow.toast("请选择要委托的合作企业");
        // The list shows once the partners are in; typing then narrows it.
        Flow.openDropDown(verified.findViewById(R.id.entrust_company_arrow));
        ((EditText) verified.findViewById(R.id.entrust_company)).setText("远航");
        // The arrow opens the partner list, and typing narrows it so entry 0 is the match.
        Flow.pick(0);
        assertEquals("青岛远航国际物流有限公司", ((EditText) verified.findViewById(R.id.entrust_company)).getText().toString());
        Flow.ok(verified);
        Flow.toast("请输入验证码");
        String code = askCode(verified);
        ((EditText) verified.findViewById(R.id.entrust_code)).setText(code);
        Flow.ok(verified);
        Flow.toast("请输入操作密码");
        ((EditText) verified.findViewById(R.id.entrust_password)).setText(PASSWORD);
        Flow.ok(verified);
        Flow.ok(Flow.alertSaying("确认要发送提货单吗？"));
        Flow.toast("提货单发送成功");
        // Sending records the partner's code in USE_CONT_ENTE_CODE.
        Flow.assertRow("FLOWB0017", "SEND_QDPORT_STATUS", 1);
        Flow.assertRow("FLOWB0017", "USE_CONT_ENTE_CODE", "913702000000000301");
    }

    @Test
    public void aDepositReturnShowsTheStationsStillOpenOrIsApplied() throws Exception {
        // FLOWB0010 still has a station that has not confirmed receiving its containers, so the
        // form leads to a station list instead of an application.
        StatusFlowActivity open = Flow.open("FLOWB0010");
        Flow.tapHeader(Flow.page(open), "申请退押");
        AlertDialog form = Flow.alert("申请退押");
        // The clearing form starts as 正常, and entry 1 of its list is 抵扣.
        assertEquals("正常", ((TextView) form.findViewById(R.id.clearingForm)).getText().toString());
        StandIn.tap(form.findViewById(R.id.clearingForm));
        Flow.pickListed(1);
        assertEquals("抵扣", ((TextView) form.findViewById(R.id.clearingForm)).getText().toString());
        Flow.ok(form);
        AlertDialog stations = Flow.alert("场站收箱信息");
        // The station list is found by walking the dialog's view tree. One row is created and
        // bound by hand to read its texts.
        RecyclerView list = findRecycler(stations.getWindow().getDecorView());
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("FLOWB0010", ((TextView) row.itemView.findViewById(R.id.billNo)).getText().toString());
        assertEquals("未确认", ((TextView) row.itemView.findViewById(R.id.stationConfirmFlag)).getText().toString());
        // Nothing was applied, so RTN_DEPOSIT_APPLY stays null.
        Flow.assertRow("FLOWB0010", "RTN_DEPOSIT_APPLY", null);

        // FLOWB0011 is ready to return, so OK applies at once and stores the remark.
        StatusFlowActivity returned = Flow.open("FLOWB0011");
        Flow.tapHeader(Flow.page(returned), "申请退押");
        ((EditText) Flow.alert("申请退押").findViewById(R.id.remark)).setText("集装箱已全部还箱");
        Flow.ok(Flow.alert("申请退押"));
        Flow.toast("退押已申请");
        Flow.assertRow("FLOWB0011", "RTN_DEPOSIT_APPLY", "1");
        Flow.assertRow("FLOWB0011", "RTN_REMARK", "集装箱已全部还箱");
    }

    /**
     * Depth-first search that returns the first RecyclerView in the tree, or null when there is
     * none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void specialReasonsShowAndAnEntrustIsEditedOrDeleted() throws Exception {
        // A status record's info icon: the reason of that step.
        StatusFlowFragment page = Flow.page(Flow.open("FLOWB0008"));
        // The info icon of a status record shows the reason recorded for that step.
        StandIn.tap(infoRow(page));
        assertEquals("押箱企业驳回：押箱金额不足，请补足后重新申请", Flow.message(Flow.alert("提示")));

        // Confirmed entrust: edit opens the entrust form; the server refuses to delete it.
        StatusFlowActivity confirmed = Flow.open("FLOWB0018");
        // FLOWB0018's entrust is confirmed: edit starts NewEntrustActivity with its id and the
        // edit flag as string extras.
        Flow.tapHeader(Flow.page(confirmed), "编辑");
        android.content.Intent edit = StandIn.next(confirmed, cn.sd.agent.main.NewEntrustActivity.class);
        assertEquals("enf18", edit.getStringExtra("id"));
        assertEquals("true", edit.getStringExtra("edit"));
        Flow.tapHeader(Flow.page(confirmed), "删除");
        Flow.ok(Flow.alertSaying("确认要删除清关委托吗？"));
        // The server's refusal comes as a dialog, and the row keeps FLOW_STATUS 5200.
        Flow.alertSaying("该清关委托已在办理，不能删除");
        assertFalse(confirmed.isFinishing());
        Flow.assertRow("FLOWB0018", "FLOW_STATUS", "5200");

        // Saved entrust: deleted, the screen closes.
        StatusFlowActivity saved = Flow.open("FLOWB0013");
        // FLOWB0013 is only saved, so deleting succeeds, closes the screen and removes the row.
        Flow.tapHeader(Flow.page(saved), "删除委托");
        Flow.ok(Flow.alertSaying("确认要删除清关委托吗？"));
        Flow.toast("删除成功");
        assertTrue(saved.isFinishing());
        assertEquals(null, Flow.row("FLOWB0013"));
    }

    /** The first status record whose row shows an info icon, bound as the list binds it. */
    private static View infoRow(StatusFlowFragment page) {
        // The list has header views, so its adapter is unwrapped to reach the status rows. Each
        // row is made as the list would make it.
        android.widget.ListAdapter adapter = ((android.widget.HeaderViewListAdapter) page.flowList.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView button = adapter.getView(i, null, page.flowList).findViewById(R.id.btn_right);
            // The info icon is a visible btn_right whose text is four spaces. The test fails when
            // no row has one.
            if (button.getVisibility() == View.VISIBLE && "    ".contentEquals(button.getText())) return button;
        }
        throw new AssertionError("no info icon");
    }
}
