/*
 * Drives ArchiveActivity2 directly as user lina. It checks that the title and the one archived
 * order's row are shown, with bill number, vessel name, voyage and a cancel-archive button. It
 * then confirms a cancellation through the dialog and expects the success toast and an emptied
 * list. Last, it reads the server's own list with archiveStatus=0 and expects that order's
 * archiveStatus to be "2".
 */
package cn.sd.agent.mine;

import static cn.sd.agent.mine.HuodaiMineFragmentTest.logistics;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.count;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older archive screen, started by its manifest entry: the archived orders and cancelling an archive. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveActivity2Test {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void listsArchivedOrdersAndCancelsAnArchive() throws Exception {
        StandIn.logIn("lina");
        // A null intent opens the screen with no extras, without going through the mine tab.
        ArchiveActivity2 screen = StandIn.open(ArchiveActivity2.class, null);
        assertEquals("归档", HuodaiMineFragmentTest.title(screen));
        RecyclerView list = screen.findViewById(R.id.recyclerview_search_result);
        // The row count is awaited rather than read at once, since the list fills from the server
        // after the screen opens.
        StandIn.waitFor("archived orders", () -> count(list) == 1);
        // row() binds a fresh holder through the list's adapter, so the row's text can be read
        // whether or not the RecyclerView has laid it out.
        View first = row(list, 0);
        String shown = StandIn.texts(first);
        assertTrue(shown, shown.contains("提单号：QDARC2600016") && shown.contains("中文船名：达飞雅克萨德") && shown.contains("航次：0FLM5W"));
        assertEquals("取消归档", ((TextView) first.findViewById(R.id.doArchive)).getText().toString());

        first.findViewById(R.id.doArchive).performClick();
        assertTrue(StandIn.texts(StandIn.dialog().getWindow().getDecorView()).contains("确定取消归档？"));
        // The positive button is what confirms. The toast, the empty reload and the server check
        // below all follow from this tap.
        StandIn.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("cancelled", () -> "取消归档成功".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.waitFor("page reloaded", () -> count(list) == 0);
        // Queried under the logged-in session; the cancelled order is expected first in that list.
        assertEquals("2", logistics("/logistics/archiveDO/listData?archiveStatus=0").getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).getString("archiveStatus"));
    }
}
