/*
 * Exercises the customs logistics status search under Robolectric on an h1600dp screen: input
 * checks, the captcha round trip, the result list and the detail timeline, checked against
 * track_records.json. setUp writes DEVICE as the ANDROID_ID, and the tests learn the issued
 * captcha from StandIn.server().captchaFor(DEVICE). open builds the screen and keeps its number
 * and code fields, so it must run before typeCaptcha. detail asserts that an intent targets the
 * detail activity, opens it and waits for its timeline rows.
 */
package cn.sd.singlewindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Customs logistics status: the captcha image from the stand-in server, the checks, a wrong code,
 * one record opening its timeline, several listed, none found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CustomsLogisticsStatusActivityTest {
    /**
     * The device id written before each test; every captcha lookup is keyed by it.
     */
    private static final String DEVICE = "5f0a1c2b3d4e6f70";

    private CustomsLogisticsStatusActivity screen;
    private EditText number;
    private EditText code;

    @Before
    public void setUp() {
        StandIn.use();
        // Written before any screen is built, so it is in place when the screen opens.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    /** Waits for the captcha the image load made the server issue, and types it. */
    private void typeCaptcha() {
        // Waits until the server holds a code for DEVICE, which happens once the captcha image has
        // been requested.
        StandIn.waitFor("captcha image", () -> StandIn.server().captchaFor(DEVICE) != null);
        code.setText(StandIn.server().captchaFor(DEVICE));
    }

    private void open() {
        screen = Robolectric.buildActivity(CustomsLogisticsStatusActivity.class).setup().get();
        number = screen.findViewById(R.id.billNo);
        code = screen.findViewById(R.id.authCode);
    }

    /** The status names of the timeline rows, top down. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so the tall screen qualifier is what keeps every
        // timeline row present.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.status_name)).getText().toString());
        }
        return names;
    }

    private static CustomsLogisticsStatusDetailActivity detail(Intent intent) {
        assertEquals(CustomsLogisticsStatusDetailActivity.class.getName(), intent.getComponent().getClassName());
        CustomsLogisticsStatusDetailActivity detail = Robolectric.buildActivity(CustomsLogisticsStatusDetailActivity.class, intent).setup().get();
        RecyclerView timeline = detail.findViewById(R.id.recyclerview);
        // The timeline loads asynchronously; an empty list here means the data has not arrived
        // yet.
        StandIn.waitFor("timeline", () -> timeline.getChildCount() > 0);
        return detail;
    }

    @Test
    public void oneRecordOpensItsImportTimelineAfterTheChecksAndAWrongCode() throws Exception {
        JSONObject record = StandIn.data("track_records.json").getJSONObject(0);
        open();
        View search = screen.findViewById(R.id.search);

        // An empty number gives the first prompt; with a number but no code, the second.
        StandIn.tap(search);
        assertEquals("请输入提运单号或报关单号", ShadowToast.getTextOfLatestToast());
        number.setText(record.getString("BILL_NO"));
        StandIn.tap(search);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A wrong code: the server's message, a new image, the number kept and the code cleared.
        StandIn.waitFor("captcha image", () -> StandIn.server().captchaFor(DEVICE) != null);
        // Appending "0" makes the answer one character longer than the issued code, so it cannot
        // match.
        code.setText(StandIn.server().captchaFor(DEVICE) + "0");
        StandIn.tap(search);
        StandIn.waitFor("wrong-code answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码不正确"));
        // A wrong answer makes the screen fetch a new image, so the server issues a fresh code
        // that typeCaptcha then reads.
        StandIn.waitFor("new captcha image", () -> StandIn.server().captchaFor(DEVICE) != null);
        assertEquals(record.getString("BILL_NO"), number.getText().toString());
        assertEquals("", code.getText().toString());
        typeCaptcha();

        StandIn.tap(search);
        StandIn.waitFor("detail", () -> shadowOf(screen).peekNextStartedActivity() != null);
        CustomsLogisticsStatusDetailActivity detail = detail(shadowOf(screen).getNextStartedActivity());
        RecyclerView timeline = detail.findViewById(R.id.recyclerview);
        // Waiting steps first, then the finished ones newest first; declaration and release carry their sub-steps.
        assertEquals(List.of("场站收箱完成", "货物提离", "押箱完成", "换单完成", "报关放行", "报关申报", "卸船完成", "准许卸船", "船舶抵港", "原始舱单"),
                names(timeline));
        JSONObject status = record.getJSONObject("status");
        // Child 5 is 报关申报. Its text is the declaration time, the title, then each sub-step label
        // followed by its time from CARGO_DECL_DATAIL under keys 7, L and J.
        assertEquals(status.getString("CARGO_DECL") + "\n报关申报\n直接申报成功\n" + status.getJSONObject("CARGO_DECL_DATAIL").getString("7")
                        + "\n入海关预录入库\n" + status.getJSONObject("CARGO_DECL_DATAIL").getString("L")
                        + "\n审结\n" + status.getJSONObject("CARGO_DECL_DATAIL").getString("J") + "\n",
                StandIn.texts(timeline.getChildAt(5)));
        // Child 4 is 报关放行. Its inner list holds 放行 and 结关 with times from CARGO_RELEASE_DATAIL
        // under keys P and R.
        assertEquals("放行\n" + status.getJSONObject("CARGO_RELEASE_DATAIL").getString("P") + "\n结关\n"
                        + status.getJSONObject("CARGO_RELEASE_DATAIL").getString("R") + "\n",
                StandIn.texts(timeline.getChildAt(4).findViewById(R.id.inner_recyclerview)));
    }

    @Test
    public void severalRecordsAreListedAndOneOpensItsExportTimelineNoneIsSaid() throws Exception {
        JSONArray records = StandIn.data("track_records.json");
        JSONObject first = records.getJSONObject(1);
        open();
        RecyclerView list = screen.findViewById(R.id.recyclerview);

        number.setText(first.getString("BILL_NO"));
        typeCaptcha();
        StandIn.tap(screen.findViewById(R.id.search));
        // The number matches two records, so a list is shown instead of the detail screen opening
        // directly.
        StandIn.waitFor("list", () -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_hint).getVisibility());
        // Each list row shows only the vessel name and voyage.
        assertEquals("船名：" + first.getString("TRAF_NAME") + " / 航次：" + first.getString("VOY_NO") + "\n", StandIn.texts(list.getChildAt(0)));

        StandIn.tap(list.getChildAt(0));
        CustomsLogisticsStatusDetailActivity detail = detail(shadowOf(screen).getNextStartedActivity());
        assertEquals(List.of("船舶离港", "准许离港", "装船完成", "报关放行", "报关申报", "运抵完成", "预配舱单"),
                names(detail.findViewById(R.id.recyclerview)));

        // A declaration number nobody has.
        StandIn.tap(screen.findViewById(R.id.radio_customs_declaration));
        number.setText("422020269999999999");
        typeCaptcha();
        StandIn.tap(screen.findViewById(R.id.search));
        StandIn.waitFor("none found", () -> "未查询到数据".equals(ShadowToast.getTextOfLatestToast()));
        // peek leaves the queue untouched; null means no detail screen was started.
        assertTrue(shadowOf(screen).peekNextStartedActivity() == null);
    }
}
