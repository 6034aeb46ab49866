/*
 * Exercises a forwarder work list's row actions and its batch mode against server data. open()
 * loads the list, searches a bill-number part and waits until the adapter count equals the
 * server's count for the same query. row() scrolls until it finds a bill and tapButton() presses
 * one of its three action buttons by text, while alert() and toast() poll for the dialog or
 * message each step produces. After each action the order is read back through order() and a
 * status field is checked, so the tests prove the stored effect as well as the message.
 * enterCode() fills the SMS-code dialog that single and batch extraction share.
 */
package cn.sd.agent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.agent.HuodaiMainActivity;
import cn.sd.agent.HuodaiMainActivityTest;
import cn.sd.agent.changable.StatusFlowActivity;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The document actions from the work list: a row's buttons, and a batch over several rows with each row's result. */
@RunWith(RobolectricTestRunner.class)
public class WorkListActionsTest {
    /**
     * One transaction password serves both the app's code dialog and the direct extraction request
     * in the batch test.
     */
    private static final String PASSWORD = "Sw@2026abc";
    private ActivityController<HuodaiMainActivity> controller;

    @Before
    public void setUp() {
        StandIn.use();
        StandIn.logIn("zhangwei");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The forwarder module's work list, searched for a bill-number part. */
    private HuodaiMainInnerFragment open(String keyword) throws Exception {
        controller = Robolectric.buildActivity(HuodaiMainActivity.class).setup();
        HuodaiMainActivity main = controller.get();
        HuodaiMainInnerFragment list = HuodaiMainInnerFragmentTest.inner(main);
        StandIn.waitFor("the work list", () -> list.recyclerView.getAdapter().getItemCount() > 0);
        // pageSize=100 so the expected count covers every match, not just a first page; the wait
        // below needs exact equality.
        int rows = HuodaiMainActivityTest.get("/logistics/deliveryOrder/listDataMobile?pageNum=1&pageSize=100&billNo=" + keyword)
                .getJSONObject("data").getJSONArray("list").size();
        list.searchName.setText(keyword);
        StandIn.tap(list.getView().findViewById(R.id.search));
        StandIn.waitFor(keyword, () -> list.recyclerView.getAdapter().getItemCount() == rows);
        StandIn.settle();
        return list;
    }

    /** The row of a bill, scrolled into view. */
    private static View row(HuodaiMainInnerFragment list, String billNo) {
        for (int i = 0; i < list.recyclerView.getAdapter().getItemCount(); i++) {
            // A holder exists only for laid-out positions, so each position is scrolled to and
            // settled first; findViewHolderForAdapterPosition can still return null, hence the
            // check.
            list.recyclerView.scrollToPosition(i);
            StandIn.settle();
            RecyclerView.ViewHolder h = list.recyclerView.findViewHolderForAdapterPosition(i);
            if (h != null && billNo.equals(((TextView) h.itemView.findViewById(R.id.bill_no)).getText().toString())) return h.itemView;
        }
        throw new AssertionError("no row " + billNo);
    }

    /** Taps a row's button with this text. */
    private static void tapButton(View row, String text) {
        // Only visible buttons count, and getText returns a CharSequence, so contentEquals
        // compares it with the String.
        for (int id : new int[]{R.id.apply_1, R.id.apply_2, R.id.apply_3}) {
            TextView b = row.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && text.contentEquals(b.getText())) {
                StandIn.tap(b);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static AlertDialog alert() {
        StandIn.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Yields null when the latest dialog is not an AlertDialog or is no longer showing, which
        // lets callers poll until the expected one appears.
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    private static AlertDialog alert(String titleOrMessage) {
        // The text may be the dialog's title or its message; the latest dialog is fetched again on
        // every poll, since a newer one can replace it.
        StandIn.waitFor(titleOrMessage, () -> alert() != null && (titleOrMessage.equals(String.valueOf(shadowOf(alert()).getTitle()))
                || titleOrMessage.equals(String.valueOf(shadowOf(alert()).getMessage()))));
        return alert();
    }

    private static void ok(AlertDialog dialog) {
        StandIn.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void toast(String text) {
        StandIn.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JSONObject order(String billNo) throws Exception {
        // Reads the first row of a search for the full bill number, fresh from the server each
        // call.
        return HuodaiMainActivityTest.get("/logistics/deliveryOrder/listDataMobile?pageNum=1&pageSize=10&billNo=" + billNo)
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

    /** The code dialog: the SMS code asked for and entered with the password, then confirmed. */
    private static void enterCode(AlertDialog dialog) {
        // The code has to be requested first, confirmed by its toast, so the server holds a code
        // for the user's mobile that can then be read back and typed.
        StandIn.tap(dialog.findViewById(R.id.entrust_code_get));
        toast("验证码发送成功");
        ((EditText) dialog.findViewById(R.id.entrust_password)).setText(PASSWORD);
        ((EditText) dialog.findViewById(R.id.entrust_code)).setText(StandIn.server().smsCodeFor(StandIn.user("zhangwei").getString("mobile")));
        ok(dialog);
    }

    @Test
    public void aRowsButtonsActOnItsOrderAndTheRowOpensItsStatusFlow() throws Exception {
        // The FLOWB002 prefix brings up FLOWB0020 to FLOWB0025, each in a state that offers a
        // different button.
        HuodaiMainInnerFragment list = open("FLOWB002");
        tapButton(row(list, "FLOWB0020"), "发送提货单");
        ok(alert("确认要发送提货单吗？"));
        toast("提货单发送成功");
        // Sending the pickup order sets SEND_QDPORT_STATUS to "1" on the server.
        assertEquals("1", order("FLOWB0020").getString("SEND_QDPORT_STATUS"));

        tapButton(row(list, "FLOWB0021"), "撤销申请");
        ok(alert("确认撤销换单申请？"));
        toast("撤销换单申请成功");
        assertEquals("5200", order("FLOWB0021").getString("FLOW_STATUS"));

        tapButton(row(list, "FLOWB0022"), "提取提货单");
        enterCode(alert("提取提货单"));
        toast("提取成功");
        // Extraction with password and SMS code sets PROCESS_STATUS to "1".
        assertEquals("1", order("FLOWB0022").getString("PROCESS_STATUS"));

        // The list reloads the changed rows; a row opens its status flow.
        StandIn.waitFor("reloaded row", () -> ((TextView) row(list, "FLOWB0020").findViewById(R.id.apply_3)).length() == 0);
        StandIn.tap(row(list, "FLOWB0020"));
        Intent flow = StandIn.next(list.getActivity(), StatusFlowActivity.class);
        // The status flow screen gets the whole row as JSON in ITEM_DATA, and its bill number must
        // be the tapped row's.
        assertEquals("FLOWB0020", JSON.parseObject(flow.getStringExtra("ITEM_DATA")).getString("BILL_NO"));
    }

    @Test
    public void aBatchExtractTakesOneSmsCodeAndShowsEachRowsResult() throws Exception {
        HuodaiMainInnerFragment list = open("FLOWB002");
        // A long press turns on batch mode; confirming with nothing selected must only raise the
        // prompt below.
        row(list, "FLOWB0023").performLongClick();
        StandIn.settle();
        StandIn.tap(list.getView().findViewById(R.id.batch_sure));
        ok(alert("请选择要操作的单子"));
        for (String bill : new String[]{"FLOWB0023", "FLOWB0024", "FLOWB0025"}) {
            // Three rows are ticked through their batch checkboxes, FLOWB0023 included again after
            // the long press.
            StandIn.tap(row(list, bill).findViewById(R.id.view_batch_select));
        }
        // FLOWB0025 is extracted elsewhere meanwhile.
        HuodaiMainActivityTest.get("/logistics/sms/sendVerifyCodeBind/SMS_166665686");
        // Requesting a code and then extracting FLOWB0025 directly changes the server between
        // selection and confirmation, so the batch gets a refusal for that row.
        HuodaiMainActivityTest.get("/logistics/deliveryOrder/mobileDecryptDeliveryOrder?encryptEdoId=edo-enc-f25&transPwd=" + PASSWORD
                + "&mobilePhoneCode=" + StandIn.server().smsCodeFor(StandIn.user("zhangwei").getString("mobile")));

        StandIn.tap(list.getView().findViewById(R.id.batch_sure));
        AlertDialog choose = alert("批量操作");
        RadioGroup group = choose.findViewById(R.id.batch_radio_group);
        // The first radio choice is the extraction, which leads to the code dialog.
        StandIn.tap(group.getChildAt(0));
        ok(choose);
        // One code dialog covers all three selected rows.
        enterCode(alert("提取提货单"));
        toast("提取提货单批量操作完成");
        assertEquals("1", order("FLOWB0023").getString("PROCESS_STATUS"));
        assertEquals("1", order("FLOWB0024").getString("PROCESS_STATUS"));

        // Each row's result in the batch dialog: done, done, refused with the reason.
        RecyclerView results = findRecycler(list.batchDialog.getWindow().getDecorView());
        assertEquals(3, results.getAdapter().getItemCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Holders are created and bound by hand for each position, so all three results are
            // read whether or not the dialog has laid them out.
            RecyclerView.ViewHolder h = results.getAdapter().createViewHolder(results, 0);
            results.getAdapter().bindViewHolder(h, i);
            TextView reason = h.itemView.findViewById(R.id.process_fail_reason);
            shown.append(((TextView) h.itemView.findViewById(R.id.process_bill_no)).getText())
                    .append(reason.getVisibility() == View.VISIBLE ? ":" + reason.getText() : "").append('\n');
        }
        // Lines are sorted before comparing, so the rows may come back in any order; only
        // FLOWB0025 carries a reason.
        assertEquals("FLOWB0023\nFLOWB0024\nFLOWB0025:该提货单已提取\n", sortedLines(shown.toString()));
        // Finishing the batch hides the batch confirm button, ending batch mode.
        assertFalse("batch mode ends", list.getView().findViewById(R.id.batch_sure).isShown());
    }

    /**
     * split drops the trailing empty string, so the final newline is added back: "b\na\n" becomes
     * "a\nb\n".
     */
    private static String sortedLines(String text) {
        String[] lines = text.split("\n");
        java.util.Arrays.sort(lines);
        return String.join("\n", lines) + "\n";
    }

    /**
     * Depth-first over child order: the first RecyclerView found wins, and null means the tree has
     * none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) view).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
