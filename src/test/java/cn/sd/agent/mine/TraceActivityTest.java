/*
 * Opens the trace screen from the archive screen twice: once for the first row of the first tab
 * and once for the first row of the second tab. It then checks the records each trace shows. setUp
 * points the app's prefs at StandIn's server, and tearDown closes every screen StandIn opened.
 * trace() taps a row's trace control, takes the intent the archive screen started, and opens it as
 * a TraceActivity. The test then idles the main looper until the record list fills, checks labels,
 * timestamps and status dots, and reloads by a pull-down.
 */
package cn.sd.agent.mine;

import static cn.sd.agent.mine.ArchiveActivityTest.list;
import static cn.sd.agent.mine.ArchiveActivityTest.tab;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.count;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trace of an archived and of an unarchived order: the order's and its entrust's records,
 * newest first, with their status labels; pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        // Destroying the screens here stops them from taking a late answer or an EventBus post
        // during a later test.
        StandIn.closeAll();
    }

    private static TraceActivity trace(ArchiveActivity archive, View row) {
        // The click must come first, because StandIn.next reads the activity the archive screen
        // recorded as started next and fails unless it is a TraceActivity.
        row.findViewById(R.id.trace).performClick();
        return StandIn.open(TraceActivity.class, StandIn.next(archive, TraceActivity.class));
    }

    private static int dot(View row) {
        // Compares by the resource id the drawable was created from, as Robolectric records it,
        // because the ImageView holds only a Drawable object.
        return shadowOf(((ImageView) row.findViewById(R.id.status_dot)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recordsOfArchivedAndUnarchivedOrdersWithLabelsAndRefresh() {
        ArchiveActivity archive = ArchiveActivityTest.archive();
        RecyclerView archived = list(tab(archive, 0)), cancelled = list(tab(archive, 1));
        // Both lists load asynchronously, so waiting for rows in each makes sure the taps below
        // find a row at index 0.
        StandIn.waitFor("both tabs", () -> count(archived) > 0 && count(cancelled) > 0);

        TraceActivity screen = trace(archive, row(archived, 0));
        assertEquals("跟踪", HuodaiMineFragmentTest.title(screen));
        RecyclerView records = screen.findViewById(R.id.recyclerview);
        // Exactly four records are expected, one for each label the loop checks at rows 0 to 3.
        StandIn.waitFor("records", () -> count(records) == 4);
        String[] labels = {"发送电子设备交接单至港口", "发送电子提货单至港口", "已换单待提取", "已申请换单"};
        for (int i = 0; i < labels.length; i++) {
            String shown = StandIn.texts(row(records, i));
            // texts() ends each visible TextView's text with a newline, so a row must start with
            // its label on its own line. The (?s) flag lets .* cross those newlines to find a
            // yyyy-MM-dd HH:mm:ss time anywhere in the row.
            assertTrue(shown, shown.startsWith(labels[i] + "\n") && shown.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
        }
        // Row 0, the newest record, has the blue dot, and row 1 has the grey one.
        assertEquals(R.drawable.status_dot_blue, dot(row(records, 0)));
        assertEquals(R.drawable.status_dot_grey, dot(row(records, 1)));
        StandIn.pullDown((SmartRefreshLayout) screen.findViewById(R.id.refresher));
        StandIn.waitFor("reloaded", () -> {
            // Each round advances the looper by 2 s so the refresh animation can end. The state is
            // back to None only then, and the count shows the reload kept four records.
            StandIn.settle();
            return count(records) == 4 && ((SmartRefreshLayout) screen.findViewById(R.id.refresher)).getState() == RefreshState.None;
        });

        // An unarchived order's trace comes from the logistics track.
        TraceActivity other = trace(archive, row(cancelled, 0));
        RecyclerView otherRecords = other.findViewById(R.id.recyclerview);
        StandIn.waitFor("records", () -> count(otherRecords) == 4);
        // Row 3 is the oldest, so 已申请换单 comes last here, just as it does in the archived order's
        // list.
        assertTrue(StandIn.texts(row(otherRecords, 3)).startsWith("已申请换单\n"));
    }
}
