/*
 * Lets the user create a new cooperation partner or, when the launching intent carries an "id"
 * extra, edit an existing one. initUI binds the views and wires the role spinner. It also starts a
 * company-name search whenever the focused name field changes, and in edit mode it loads the
 * partner's details into the form and locks the name, city and role fields. A JsonPayload
 * delivered through the EventBus reaches onEvent and fills the form, including partnerOrgId and
 * orgCode. The top-right button checks the fields, builds a FriendBean from them plus the stored
 * partnerOrgId, orgCode and partnerRole, and sends it; on success it posts FriendSavedEvent and
 * closes.
 */
package cn.sd.agent.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sd.agent.model.FriendSavedEvent;
import cn.sd.agent.model.JsonPayload;
import cn.sd.singlewindow.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;
import com.belvolio.logistics.server.Entity.FriendBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFriendActivity extends BaseActivity {

    @BindView(R.id.compname)
    EditText compname;
    @BindView(R.id.credit_code)
    EditText creditCode;
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.city)
    EditText city;
    @BindView(R.id.comp_type)
    Spinner compType;
    /**
     * Created on the first non-null search result and reused for every later search.
     */
    private CompanyListPopupWindow companyListPopup;
    /**
     * Value of the intent's "id" extra; when non-null the partner's details are loaded and the id
     * is sent with the save.
     */
    private String friendId;
    /**
     * Role code sent with the save: the spinner position plus one, or the value from the loaded
     * details.
     */
    private int partnerRole;
    private JSONObject partnerInfo;
    /**
     * Set by the detail load or by onEvent and sent as it is on save.
     */
    private String partnerOrgId;
    private boolean firstLoad = true;
    private boolean isEditing = false;
    /**
     * Holds either the loaded partnerOrg9 or, after onEvent, the whole social credit code; the
     * save handler reduces an 18-character value to its middle part before comparing.
     */
    private String orgCode;

    @Override
    protected void freeMe() {
        // Undoes the register made in initUI, so this activity stops receiving JsonPayload events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_add_friend);
        // Assigns friendId and derives edit mode in one step; a missing or blank id gives the
        // new-partner title.
        isEditing = StringUtils.isNotBlank(friendId = getIntent().getStringExtra("id"));
        String title = isEditing ? "合作伙伴维护" : "新建合作伙伴";
        setTopBar(R.drawable.dr_icon_back, title, 0, "保存");
        ButterKnife.bind(this);
        // Registration lets onEvent receive JsonPayload posts; freeMe removes it.
        EventBus.getDefault().register(this);

        //下拉选择企业类型
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.partnerRole, R.layout.spinner_dropdown_item);
        compType.setAdapter(adapter);
        compType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps spinner position to role code: position 0 gives role 1, position 1 gives
                // role 2.
                partnerRole = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Selecting the first entry gives partnerRole its default of 1 once the listener runs.
        compType.setSelection(0);

        compname.setOnFocusChangeListener((v, hasFocus) -> {
        });

        compname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus start a search, so text set by the
                // detail load or by onEvent, which both move focus to contact first, does not.
                if (compname.isFocused()) {
                    // The current name text is the search term; each change starts its own
                    // request.
                    WebRequest.getInstance().queryForwarderCnte(new Observer<JSONArray>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(JSONArray result) {
                            if (result == null) {
                                // A null result goes to the empty onError above, so nothing is
                                // shown.
                                onError(new Throwable(getString(R.string.operation_failed)));
                            } else {
                                // The popup is built once, then shown under the name field and
                                // refilled with each result array.
                                if (null == companyListPopup) {
                                    companyListPopup = new CompanyListPopupWindow(AddFriendActivity.this);
                                }
                                companyListPopup.showAsDropDown(compname);
                                companyListPopup.setCompanies(result);
                            }
                        }
                    }, compname.getText().toString());
                }
            }
        });

        // Edit mode only: fetch the partner's stored details by id.
        if (friendId != null) {
            //查询合作伙伴详情
            WebRequest.getInstance().getForwarderEditInfo(new Observer<JSONObject>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onError(Throwable e) {
                    showMessage(e == null || TextUtils.isEmpty(e.getMessage()) ? "操作失败" : e.getMessage());
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(JSONObject result) {
                    if (result == null) {
                        // Goes through onError, so a null result shows a message to the user.
                        onError(new Throwable(getString(R.string.operation_failed)));
                    } else if (!result.getBooleanValue("success")) {
                        // A reply with success false shows the server's failReason and leaves the
                        // form unfilled.
                        Toast.makeText(AddFriendActivity.this, result.getString("failReason"), Toast.LENGTH_SHORT).show();
                    } else {
                        partnerInfo = result.getJSONObject("data");
                        contact.setText(partnerInfo.getString("contact"));
                        // Focus moves to contact before compname is filled, so the name watcher,
                        // which checks focus, does not start a search.
                        contact.requestFocus();
                        phone.setText(partnerInfo.getString("phone"));
                        creditCode.setText(partnerInfo.getString("partnerOrg18"));
                        // orgCode keeps partnerOrg9 here; a value that is not 18 characters long
                        // passes through the save handler unchanged.
                        orgCode = partnerInfo.getString("partnerOrg9");
                        compname.setText(partnerInfo.getString("enteName"));
                        // Name and city are fixed in edit mode; contact, phone and credit code
                        // stay editable.
                        compname.setEnabled(false);
                        compname.setBackgroundResource(R.drawable.input_bg);
                        city.setText(partnerInfo.getString("city"));
                        city.setEnabled(false);
                        partnerOrgId = partnerInfo.getString("partnerOrgId");
                        partnerRole = partnerInfo.getIntValue("partnerRole");
                        // Reverse of the spinner mapping: role 1 selects position 0, role 2
                        // position 1, any other value position 2.
                        if (1 == partnerRole) {
                            compType.setSelection(0);
                        } else if (2 == partnerRole) {
                            compType.setSelection(1);
                        } else {
                            compType.setSelection(2);
                        }
                        compType.setEnabled(false);
                        compType.setBackgroundResource(R.drawable.input_bg);
                    }
                }
            }, friendId);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of going through the superclass's back handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back arrow of the top bar set in initUI.
            case R.id.base_top_left:
                finish();
                break;
            // Save button of the top bar: each failed check shows a toast and returns before any
            // request is made.
            case R.id.base_top_right:
                if (TextUtils.isEmpty(creditCode.getText().toString())) {
                    Toast.makeText(this, "社会信用代码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // This length check must come before the substring(8, 17) calls below, which would
                // throw on a shorter code.
                if (creditCode.getText().toString().length() != 18) {
                    Toast.makeText(this, "请输入正确的18位统一社会信用代码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An 18-character code is reduced to its 9-character organization code part
                if (StringUtils.isBlank(orgCode) || orgCode.length() != 18) {
                    // Non-blank values of other lengths are kept, so a loaded partnerOrg9 is
                    // compared directly.
                    orgCode = StringUtils.isBlank(orgCode) ? "" : orgCode;
                } else {
                    // An orgCode holding a full 18-character credit code keeps the nine characters
                    // at indexes 8 to 16; since the field is overwritten, a second tap on save
                    // compares against that nine-character value as it is.
                    orgCode = orgCode.substring(8, 17);
                }

                // The typed credit code's characters at indexes 8 to 16 must equal orgCode.
                if (!creditCode.getText().toString().substring(8, 17).equals(orgCode)) {
                    Toast.makeText(this, "18位统一社会信用代码和9位组织机构代码不对应", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(compname.getText().toString())) {
                    Toast.makeText(this, "公司名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(contact.getText().toString())) {
                    Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(phone.getText().toString())) {
                    Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Built only after every check passed; orgCode now holds the value that was just
                // compared.
                FriendBean friendBean = new FriendBean();
                friendBean.setPartnerOrg9(orgCode);
                friendBean.setPartnerOrg18(creditCode.getText().toString());
                friendBean.setEnteName(compname.getText().toString());
                friendBean.setContact(contact.getText().toString());
                friendBean.setPhone(phone.getText().toString());
                friendBean.setPartnerOrgId(partnerOrgId);
                friendBean.setPartnerRole(String.valueOf(partnerRole));
                // The id is added only in edit mode; without it the request carries no id.
                if (friendId != null) {
                    friendBean.setId(friendId);
                }
                //保存合作伙伴
                WebRequest.getInstance().saveForwarderRelation(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        // Falls back to the generic failure text when the error has no message.
                        showMessage(e == null || TextUtils.isEmpty(e.getMessage()) ? "操作失败" : e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        if (result == null) {
                            onError(new Throwable(getString(R.string.operation_failed)));
                        } else if (!result.getBooleanValue("success")) {
                            // A reply with success false is routed to onError so its failReason is
                            // shown as the message.
                            onError(new Throwable(result.getString("failReason")));
                        } else {
                            Toast.makeText(AddFriendActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            // Posting FriendSavedEvent before finish lets any subscriber to that
                            // event react to the save.
                            EventBus.getDefault().post(new FriendSavedEvent());
                            finish();
                        }
                    }
                }, friendBean);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it writes to views; fills the form from the keys of the
     * received payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JsonPayload payload) {
        JSONObject info = payload.getPayload();
        partnerOrgId = info.getString("SYS_ORGANIZATION_ID");

        // Drop the trailing ".0" of an id delivered as a number
        if (partnerOrgId.contains(".0")) {
            // For example "1024.0" becomes "1024".
            partnerOrgId = partnerOrgId.substring(0, partnerOrgId.length() - 2);
        }
        contact.setText(info.getString("CONTACT"));
        // As in the detail load, focus leaves compname before its text changes, so no new search
        // starts.
        contact.requestFocus();
        phone.setText(info.getString("PHONE"));
        compname.setText(info.getString("NAME"));
        creditCode.setText(info.getString("SOCIAL_CREDIT_CODE"));
        // orgCode gets the whole social credit code here; if it is 18 characters long, the save
        // handler later keeps only indexes 8 to 16.
        this.orgCode = info.getString("SOCIAL_CREDIT_CODE");
    }
}
