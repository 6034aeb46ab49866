/*
 * Tests the partner form opened from the partner list: a new partner built through the company
 * type-ahead, then the same partner reopened for editing. The save checks are walked in the order
 * the form runs them, and each message is read by save(), which clears toasts before tapping the
 * top-right button. pick() waits for the latest popup to narrow to one matching company before
 * clicking it, so fields are filled from the server's company record. Counts and the stored
 * organisation code are read back through logistics() to check what the save stored.
 */
package cn.sd.agent.mine;

import static cn.sd.agent.mine.HuodaiMineFragmentTest.logistics;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.row;
import static cn.sd.agent.mine.HuodaiMineFragmentTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.StandIn;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The partner form: a new partner through the company type-ahead with the save checks in the
 * code's order, and an edit with the fixed fields locked.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    private static String save(AddFriendActivity form) {
        ShadowToast.reset();
        StandIn.tap(form.findViewById(R.id.base_top_right));
        // Returns null when the tap raises no toast at once, as when the form passes its checks
        // and the save goes to the server.
        return ShadowToast.getTextOfLatestToast();
    }

    private static EditText field(AddFriendActivity form, int id) {
        return form.findViewById(id);
    }

    /** Types into the name field and picks the only company the type-ahead offers. */
    private static void pick(EditText name, String typed) {
        name.requestFocus();
        name.setText(typed);
        // The popup must show exactly one entry containing the typed text; a popup left from an
        // earlier pick fails this, because its entry holds other text.
        StandIn.waitFor("companies", () -> popup() != null && popup().isShowing()
                && ((ListView) popup().getContentView()).getAdapter().getCount() == 1
                && ((ListView) popup().getContentView()).getAdapter().getItem(0).toString().contains(typed));
        PopupWindow popup = popup();
        ListView companies = (ListView) popup.getContentView();
        // The click passes the view the adapter builds for entry 0, and picking must close the
        // popup.
        companies.performItemClick(companies.getAdapter().getView(0, null, companies), 0, 0);
        assertFalse(popup.isShowing());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void newPartnerFromTheTypeAheadThenEditWithFixedFieldsLocked() throws Exception {
        FriendsMaintainActivity list = FriendsMaintainActivityTest.partners();
        RecyclerView rows = list.findViewById(R.id.recyclerview_search_result);
        // The list's first page of ten must load before its search text is set, so the reload
        // after saving starts from a known state.
        StandIn.waitFor("partners", () -> rows.getAdapter().getItemCount() == 10);
        // The server's partner total before the save, used later to expect exactly one more.
        int partners = logistics("/logistics/enteRelationship/forwarder/queryData").getJSONObject("data").getIntValue("total");
        // The list reloads after the save with its search text.
        ((EditText) list.findViewById(R.id.et_compname)).setText("泰和");
        StandIn.tap(list.findViewById(R.id.base_top_right));
        AddFriendActivity form = StandIn.open(AddFriendActivity.class, StandIn.next(list, AddFriendActivity.class));
        assertEquals("新建合作伙伴", title(form));

        // Credit-code checks come first: empty, then a 13-character code, then an 18-character
        // code the form still rejects with its 9-character organisation code message.
        assertEquals("社会信用代码不能为空", save(form));
        field(form, R.id.credit_code).setText("91370200MA312");
        assertEquals("请输入正确的18位统一社会信用代码", save(form));
        field(form, R.id.credit_code).setText("91370200MA312K7Q2X");
        assertEquals("18位统一社会信用代码和9位组织机构代码不对应", save(form));

        // Typing in the name asks the server; picking a company fills the fields. A company that is a
        // partner already passes the form's checks and is refused by the server.
        EditText name = field(form, R.id.compname);
        pick(name, "瑞丰");
        // This save's toast comes from the server, so it is waited for; the form must stay open
        // after the refusal.
        save(form);
        StandIn.waitFor("refusal", () -> "该企业已是合作伙伴".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // Picking 泰和 fills name, credit code, contact and phone from that company's record.
        pick(name, "泰和");
        assertEquals("青岛泰和车队有限公司", name.getText().toString());
        assertEquals("91370200MA312K7Q2X", field(form, R.id.credit_code).getText().toString());
        assertEquals("彭飞", field(form, R.id.contact).getText().toString());
        assertEquals("13564000012", field(form, R.id.phone).getText().toString());

        // Each required field is emptied on its own and restored before the next, so each save
        // reports only that field.
        name.setText("");
        assertEquals("公司名称不能为空", save(form));
        name.setText("青岛泰和车队有限公司");
        field(form, R.id.contact).setText("");
        assertEquals("联系人不能为空", save(form));
        field(form, R.id.contact).setText("彭飞");
        field(form, R.id.phone).setText("");
        assertEquals("联系电话不能为空", save(form));
        field(form, R.id.phone).setText("13564000012");
        ((Spinner) form.findViewById(R.id.comp_type)).setSelection(2);
        save(form);
        // The form finishes only once the server accepts, and the success toast is checked after
        // that.
        StandIn.waitFor("saved", form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The list reloaded with the new partner: waiting for confirmation, a fleet, in Qingdao.
        StandIn.waitFor("new partner listed", () -> rows.getAdapter().getItemCount() == 1 && StandIn.texts(row(rows, 0)).contains("青岛泰和车队有限公司"));
        String shown = StandIn.texts(row(rows, 0));
        assertTrue(shown, shown.contains("待确认") && shown.contains("企业性质: 车队") && shown.contains("所在城市: 青岛"));

        // Edit: the partner is loaded, name, city and type are locked.
        row(rows, 0).findViewById(R.id.edit).performClick();
        AddFriendActivity edit = StandIn.open(AddFriendActivity.class, StandIn.next(list, AddFriendActivity.class));
        assertEquals("合作伙伴维护", title(edit));
        // The edit form loads the partner after it opens, so the contact is waited for before the
        // other fields are read.
        StandIn.waitFor("partner loaded", () -> "彭飞".equals(field(edit, R.id.contact).getText().toString()));
        assertEquals("青岛", field(edit, R.id.city).getText().toString());
        assertEquals(2, ((Spinner) edit.findViewById(R.id.comp_type)).getSelectedItemPosition());
        // Name, city and type are locked in edit; contact and phone stay editable.
        assertFalse(field(edit, R.id.compname).isEnabled() || field(edit, R.id.city).isEnabled() || edit.findViewById(R.id.comp_type).isEnabled());
        assertTrue(field(edit, R.id.contact).isEnabled() && field(edit, R.id.phone).isEnabled());
        // pageSize=20 fetches the stored rows; the new partner is read at index partners, just
        // past the ones counted earlier.
        JSONObject stored = logistics("/logistics/enteRelationship/forwarder/queryData?pageSize=20").getJSONObject("data");
        assertEquals(partners + 1, stored.getIntValue("total"));
        // The 9-character organisation code is the credit code's characters 9 to 17.
        assertEquals("MA312K7Q2", stored.getJSONArray("rows").getJSONObject(partners).getString("partnerOrg9"));
    }
}
