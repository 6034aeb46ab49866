/*
 * Exercises the customs status search under Robolectric: the result list by bill or declaration
 * number, the detail screen, the saved history and the scanner's returned value. Expected values
 * come from StandIn.get on the screen's own request paths, and epoch times are rendered through
 * TIME to compare with the screen's text. Tests use the screen's fields (editText, radioButtonBL,
 * radioButtonCD, radioGroup, recyclerViewSearchResult, recyclerView, historyLayout) directly. The
 * history test depends on entries outliving one screen instance.
 */
package cn.sd.singlewindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * 通关状态查询: search by bill of lading or declaration number, the result's detail with its
 * status tags and expandable description, the history, and the scanner's hand-back.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomsStatusActivityTest {

    /**
     * Uses the JVM's default time zone, so record millis are compared as local wall-clock text. It
     * is shared but only touched from the test thread.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Before
    public void setUp() {
        StandIn.use();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h1200dp")   // a screen tall enough for every detail row
    public void searchByBillOrDeclarationAndOpenADetailWithTagsAndExpandableDescription() throws Exception {
        CustomsStatusActivity screen = Robolectric.buildActivity(CustomsStatusActivity.class).setup().get();
        RecyclerView results = screen.recyclerViewSearchResult;

        StandIn.tap(screen.findViewById(R.id.search));
        // Searching with an empty field gives this toast.
        assertEquals("查询条件不能为空", ShadowToast.getTextOfLatestToast());

        // Bill of lading (the default): every declaration of that bill.
        JSONArray records = StandIn.get("/status/query/getStatus?billNo=COSU6321457890&preEntryId=").getJSONArray("recordList");
        screen.editText.setText("COSU6321457890");
        StandIn.tap(screen.findViewById(R.id.search));
        // Comparing child count with the record count needs every row laid out, which the tall
        // qualifier allows.
        StandIn.waitFor("results", () -> results.getChildCount() == records.size());
        System.out.println("== Results:\n" + StandIn.texts(results));
        for (int i = 0; i < records.size(); i++) {
            JSONObject record = records.getJSONObject(i);
            assertEquals(record.getString("billNo"), text(results.getChildAt(i), R.id.bill_no));
            assertEquals(record.getString("preEntryId"), text(results.getChildAt(i), R.id.customs_declaration_no));
            assertEquals(TIME.format(new Date(record.getLongValue("dDate"))), text(results.getChildAt(i), R.id.create_time));
        }

        // Declaration number: the one declaration.
        JSONObject record = records.getJSONObject(1);
        StandIn.tap(screen.radioButtonCD);
        // Choosing declaration mode changes the hint.
        assertEquals("请输入报关单号", screen.editText.getHint().toString());
        screen.editText.setText(record.getString("preEntryId"));
        StandIn.tap(screen.findViewById(R.id.search));
        StandIn.waitFor("one result", () -> results.getChildCount() == 1);
        assertEquals(record.getString("preEntryId"), text(results.getChildAt(0), R.id.customs_declaration_no));

        // Back to the bill's list; the second result opens its own detail.
        StandIn.tap(screen.radioButtonBL);
        screen.editText.setText("COSU6321457890");
        StandIn.tap(screen.findViewById(R.id.search));
        StandIn.waitFor("results again", () -> results.getChildCount() == records.size());
        StandIn.tap(results.getChildAt(1));
        Intent intent = StandIn.next(screen, CustomsStatusDetailActivity.class);
        // The detail screen receives the record's id under the "id" extra.
        assertEquals(record.getString("id"), intent.getStringExtra("id"));

        CustomsStatusDetailActivity detail = Robolectric.buildActivity(CustomsStatusDetailActivity.class, intent).setup().get();
        JSONArray nodes = StandIn.get("/status/query/getStatusDetail?id=" + record.getString("id") + "&type=status").getJSONArray("data");
        StandIn.waitFor("detail rows", () -> detail.recyclerView.getChildCount() == nodes.size());
        System.out.println("== Detail:\n" + StandIn.texts(detail.recyclerView));
        // The first five pairs map node names to titles; the last three map endFlag values to
        // status words. Each node is tested against every pair, so a code not in the table is
        // skipped rather than failing.
        String[][] labels = {{"SHIP_ARRIVE", "进港"}, {"CARGO_CUST", "报关"}, {"CARGO_INSP", "报检"}, {"CARGO_CHECK", "查验"},
                {"CARGO_RELEASE", "放行"},
                {"1", "已完成"}, {"0", "进行中"}, {"-1", "未通过"}};
        for (int i = 0; i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            View row = detail.recyclerView.getChildAt(i);
            for (String[] label : labels) {
                if (label[0].equals(node.getString("name"))) assertEquals(label[1], text(row, R.id.title));
                if (label[0].equals(node.getString("endFlag"))) assertEquals(label[1], text(row, R.id.status));
            }
            for (Object h : node.getJSONArray("listHistory")) {
                JSONObject step = (JSONObject) h;
                // Each history step is expected as the formatted time, one space, then its
                // message.
                assertTrue(StandIn.texts(row).contains(TIME.format(new Date(step.getLongValue("statusTime"))) + " " + step.getString("statusMsg")));
            }
        }

        // The arrow folds and unfolds the description.
        View description = detail.findViewById(R.id.status_description);
        // The description starts visible; each arrow click toggles it between VISIBLE and
        // INVISIBLE, never GONE.
        assertEquals(View.VISIBLE, description.getVisibility());
        detail.findViewById(R.id.status_spread).performClick();
        assertEquals(View.INVISIBLE, description.getVisibility());
        detail.findViewById(R.id.status_spread).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
    }

    @Test
    public void noneFoundAndHistoryKeptOnBackRefillsTheField() throws Exception {
        ActivityController<CustomsStatusActivity> first = Robolectric.buildActivity(CustomsStatusActivity.class).setup();
        CustomsStatusActivity screen = first.get();
        // With no saved history, the history panel is hidden.
        assertEquals(View.GONE, screen.historyLayout.getVisibility());
        screen.editText.setText("NOSUCH0001");
        StandIn.tap(screen.findViewById(R.id.search));
        // A search with no result is still recorded, as the second history row later shows.
        StandIn.waitFor("none found", () -> "未查询到数据".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.tap(screen.radioButtonCD);
        screen.editText.setText("422020261000124567");
        StandIn.tap(screen.findViewById(R.id.search));
        StandIn.waitFor("one result", () -> screen.recyclerViewSearchResult.getChildCount() == 1);
        // Newest first: the declaration search sits above the earlier bill search.
        StandIn.waitFor("history rows", () -> screen.recyclerView.getChildCount() == 2);
        assertEquals("报关单号: 422020261000124567", text(screen.recyclerView.getChildAt(0), R.id.history_text));
        assertEquals("提单号: NOSUCH0001", text(screen.recyclerView.getChildAt(1), R.id.history_text));
        // Back closes the screen; the next instance must find the history already saved.
        screen.onBackPressed();

        CustomsStatusActivity again = Robolectric.buildActivity(CustomsStatusActivity.class).setup().get();
        // The panel is visible on open, since history now exists.
        assertEquals(View.VISIBLE, again.historyLayout.getVisibility());
        StandIn.waitFor("restored history", () -> again.recyclerView.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = again.recyclerView.getChildAt(i);
            String entry = text(row, R.id.history_text);
            StandIn.tap(row);
            // Tapping a row fills the field with the text after the first colon, trimmed, e.g.
            // "提单号: NOSUCH0001" gives "NOSUCH0001", and checks the radio button matching the
            // prefix.
            assertEquals(entry.substring(entry.indexOf(':') + 1).trim(), again.editText.getText().toString());
            assertEquals(entry.startsWith("提单号") ? R.id.radio_bill_of_lading : R.id.radio_customs_declaration,
                    again.radioGroup.getCheckedRadioButtonId());
        }
    }

    @Test
    public void scanOpensTheScannerAndFillsTheFieldButRefusesLinks() {
        // Granting the camera permission lets the scan tap start the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA);
        CustomsStatusActivity screen = Robolectric.buildActivity(CustomsStatusActivity.class).setup().get();

        StandIn.tap(screen.findViewById(R.id.scan));
        // The scanner is started for a result; the same intent is handed back to receiveResult so
        // the screen matches the reply.
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanningActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner opens (its camera is a device this machine lacks).
        Robolectric.buildActivity(ScanningActivity.class, scan.intent).setup();

        // The returned "result" extra is copied into the field.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "422020261000124567"));
        assertEquals("422020261000124567", screen.editText.getText().toString());

        StandIn.tap(screen.findViewById(R.id.scan));
        scan = shadowOf(screen).getNextStartedActivityForResult();
        // A scanned link is refused with a toast and leaves the earlier value in the field.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "https://www.tradeport.example/x"));
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
        assertEquals("422020261000124567", screen.editText.getText().toString());
    }
}
