/*
 * Opens the partner list from the mine tab. One test checks the first rows' fields and
 * relationship states, paging to the server's total, and a name search kept through pull-down. It
 * also covers the delete confirm, declined and then accepted, and the add and edit intents to
 * AddFriendActivity. The server total read through logistics() before and after the delete shows
 * the deletion reached the server. The last steps edit a contact in the form and expect the list
 * behind it to show the new name after the save.
 */
package cn.sd.agent.mine;

import static cn.sd.agent.mine.HuodaiMineFragmentTest.count;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.logistics;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.openRow;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The partner list: search, paging, pull to refresh, delete with its confirm, and add/edit, after
 * whose save the list reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsMaintainActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /**
     * Reached through mineTab(), which logs zhangwei in first.
     */
    static FriendsMaintainActivity partners() {
        return openRow(HuodaiMineFragmentTest.mineTab(), R.id.friends_maintain, FriendsMaintainActivity.class);
    }

    @Test
    public void listSearchPageDeleteAndReloadAfterASave() throws Exception {
        FriendsMaintainActivity screen = partners();
        RecyclerView list = screen.findViewById(R.id.recyclerview_search_result);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh);
        StandIn.waitFor("first page", () -> count(list) == 10);
        // Read once the first page shows. It is the row count paging must reach and the base for
        // the count after the delete.
        int partners = logistics("/logistics/enteRelationship/forwarder/queryData").getJSONObject("data").getIntValue("total");
        String first = StandIn.texts(row(list, 0));
        // The company name and its status sit on consecutive text lines, hence the "\n" inside the
        // first expected string.
        for (String shown : new String[]{"青岛瑞丰国际物流有限公司\n已建立", "统一社会信用代码：91370200MA300K7Q0X", "联系人: 刘洋", "联系方式: 13564000000", "企业性质: 货代", "所在城市: 青岛"}) {
            assertTrue(first, first.contains(shown));
        }
        // Rows 1, 3 and 5 each show a different relationship status from row 0.
        assertTrue(StandIn.texts(row(list, 1)).contains("待确认"));
        assertTrue(StandIn.texts(row(list, 3)).contains("已拒绝"));
        assertTrue(StandIn.texts(row(list, 5)).contains("已解除"));

        StandIn.pullUp(refresh);
        // One pull-up fetches the rest, so the list reaches the server total. The next pull-up
        // only raises the no-more-data toast.
        StandIn.waitFor("second page", () -> count(list) == partners);
        StandIn.pullUp(refresh);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // Search by name; pull-down keeps the text.
        ((EditText) screen.findViewById(R.id.et_compname)).setText("烟台");
        StandIn.tap(screen.findViewById(R.id.search));
        StandIn.waitFor("search", () -> count(list) == 2);
        // Pull-down keeps the search text, so the refresh still yields the same 2 matches.
        StandIn.pullDown(refresh);
        StandIn.waitFor("refresh", () -> count(list) == 2);
        assertTrue(StandIn.texts(row(list, 0)).contains("烟台东方船务有限公司"));

        // Delete: the confirm's cancel keeps the partner, its ok deletes it and reloads the search.
        row(list, 0).findViewById(R.id.delete).performClick();
        assertTrue(StandIn.texts(StandIn.dialog().getWindow().getDecorView()).contains("确认要删除该合作伙伴吗"));
        // Declining must leave the partner in place. The same row's delete is then tapped again
        // and accepted.
        StandIn.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        row(list, 0).findViewById(R.id.delete).performClick();
        StandIn.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.waitFor("reload", () -> count(list) == 1);
        // The server total drops by exactly one.
        assertEquals(partners - 1, logistics("/logistics/enteRelationship/forwarder/queryData").getJSONObject("data").getIntValue("total"));
        // A request for partner P003 now reports success as false.
        assertFalse(logistics("/logistics/enteRelationship/forwarder/editMobile?id=P003").getBooleanValue("success"));

        ((EditText) screen.findViewById(R.id.et_compname)).setText("");
        StandIn.pullDown(refresh);
        StandIn.waitFor("all partners", () -> count(list) == 10);

        // Add opens the form empty, edit with the row's id; a save there reloads this list.
        StandIn.tap(screen.findViewById(R.id.base_top_right));
        // Add starts the form with no id extra. Edit on row 0 passes that partner's id, P001.
        assertNull(StandIn.next(screen, AddFriendActivity.class).getStringExtra("id"));
        row(list, 0).findViewById(R.id.edit).performClick();
        Intent edit = StandIn.next(screen, AddFriendActivity.class);
        assertEquals("P001", edit.getStringExtra("id"));
        AddFriendActivity form = StandIn.open(AddFriendActivity.class, edit);
        EditText contact = form.findViewById(R.id.contact);
        // The contact is changed only once the form shows the loaded value.
        StandIn.waitFor("partner loaded", () -> "刘洋".equals(contact.getText().toString()));
        contact.setText("刘洋洋");
        StandIn.tap(form.findViewById(R.id.base_top_right));
        // Saving finishes the form. The list screen stays open behind it, and its row 0 must then
        // show the new contact.
        StandIn.waitFor("saved", form::isFinishing);
        StandIn.waitFor("list reloaded", () -> StandIn.texts(row(list, 0)).contains("联系人: 刘洋洋"));
    }
}
