/*
 * Drives the delivery-order detail screen end to end under Robolectric. It opens the status flow
 * for a bill, taps its review button, builds the detail activity from the intent that tap started,
 * and checks the screen against the same endpoint the screen reads. The top-right save action is
 * then used three times in a fixed order: storage refused, storage granted, and the server address
 * pointing at an unreachable port. The grant and the address swap carry over from one step to the
 * next. setUp logs in and clears FileProvider's cached roots before each test, and tearDown closes
 * whatever StandIn opened.
 */
package cn.sd.agent.changable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The delivery order of a status-flow page: its fields, its containers, and saving it as a PDF. */
@RunWith(RobolectricTestRunner.class)
public class EDeliveryDetailActivityTest {
    /**
     * Both storage permissions in the order the screen must request them; assertArrayEquals also
     * compares order, and the same array is fed back as the refused result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        Flow.logIn();
        Flow.freshFileProvider();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /** The page's "查看" of the extracted delivery order. */
    private static EDeliveryDetailActivity openFromFlow(String billNo) throws Exception {
        StatusFlowActivity flow = Flow.open(billNo);
        StandIn.tap(Flow.page(flow).btnEdoReview);
        // The intent the tap started is taken by its target class through StandIn.next; building
        // the activity from it with setup() runs create, start and resume with that intent's
        // extras.
        Intent intent = StandIn.next(flow, EDeliveryDetailActivity.class);
        return Robolectric.buildActivity(EDeliveryDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads one cell without relying on layout: it creates and binds a fresh holder for the
     * position, so rows the RecyclerView has not laid out can still be checked.
     */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theOrderAndItsContainersShowAndSaveAsAPdfOpenedInAViewer() throws Exception {
        EDeliveryDetailActivity detail = openFromFlow("FLOWB0001A");
        assertEquals("电子提货单详情", Flow.title(detail));
        RecyclerView infos = detail.findViewById(R.id.edo_infos);
        assertEquals("提单号:", text(infos, 0, R.id.edo_info_key));
        assertEquals("FLOWB0001A", text(infos, 0, R.id.edo_info_value));
        // The expected values come from the same endpoint the screen loads, so the test follows
        // whatever the server holds; element 0 of data is compared with the screen.
        JSONObject order = Flow.call("/logistics/deliveryOrder/getRelationDeliveryOrder?deliveryOrderId=dof01").getJSONArray("data").getJSONObject(0);
        assertEquals(order.getJSONObject("deliveryOrder").getString("holdEnteName"), text(infos, 1, R.id.edo_info_value));
        RecyclerView containers = detail.findViewById(R.id.container_list);
        assertEquals(order.getJSONArray("containers").size(), containers.getAdapter().getItemCount());
        // Index 1 checks that a second container is bound, not only the first.
        assertEquals(order.getJSONArray("containers").getJSONObject(1).getString("cntrNo"), text(containers, 1, R.id.cntrNo));

        // Storage refused: nothing is downloaded.
        StandIn.tap(detail.findViewById(R.id.base_top_right));
        // With no grant, the tap must request exactly the storage array.
        assertArrayEquals(STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions);
        // Passed back as if the user refused; both entries are denied, so only the permission
        // toast should follow and no file is written.
        detail.onRequestPermissionsResult(123, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Flow.toast("此操作需要文件读写权限，请开启文件读写权限后再操作");

        // Granted: the PDF is written under the app's files and handed to a viewer through the file provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With both permissions granted, the same tap downloads at once, and the toast names the
        // external files directory for delivery.
        StandIn.tap(detail.findViewById(R.id.base_top_right));
        File dir = detail.getExternalFilesDir("delivery");
        Flow.toast("文件下载成功，保存在：" + dir.getPath());
        // The middle of the file name is not fixed here, so only the order-id prefix and the .pdf
        // suffix are matched, and exactly one such file must exist.
        File[] files = dir.listFiles((d, name) -> name.startsWith("dof01_") && name.endsWith(".pdf"));
        assertEquals(1, files.length);
        // ISO-8859-1 maps each byte to one char, so the PDF header can be checked on raw bytes
        // without a decoding error.
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), "ISO-8859-1").startsWith("%PDF"));
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer gets a content URI built from the provider authority, the delivery segment
        // and the file name, not a file path.
        assertEquals("content://cn.sd.singlewindow.myProvider/delivery/" + files[0].getName(), view.getData().toString());

        // The server out of reach: the download fails.
        String server = StandIn.prefs().getString("local_server_addr", "");
        // Nothing listens on port 1 of the loopback address, so the next download cannot connect;
        // the old address was saved just before.
        StandIn.prefs().edit().putString("local_server_addr", "http://127.0.0.1:1").commit();
        try {
            StandIn.tap(detail.findViewById(R.id.base_top_right));
            Flow.toast("文件下载失败");
        } finally {
            // Done in finally, so the address is put back even when the toast wait throws.
            StandIn.prefs().edit().putString("local_server_addr", server).commit();
        }
    }
}
