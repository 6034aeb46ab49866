/*
 * One form both creates and edits a motorcade account. initUI parses the "team" extra, which
 * TruckTeamManageActivity fills with a tapped row. With no extra, team stays null and the form is
 * blank. Otherwise the boxes are filled from the row and the account and password rows are hidden.
 * onSaveClick checks the required boxes, then sends every field through
 * saveOrModifyMotorcadeAccount, whose boolean argument tells a new account from a change.
 */
package com.belvolio.logistics.functions.team;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.functions.FormSaveObserver;
import com.belvolio.logistics.R;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.util.ToastUtil;

/**
 * 新增车队账户: a form that saves a new motorcade account (saveMotorcadeAccount), or, opened from a
 * team row, changes that team (modifyMotorcadeAccount) without its account and password rows.
 */
public class TeamAddActivity extends BaseActivity {

    @BindView(R.id.team_add_code)
    protected EditText mCodeEt;
    @BindView(R.id.team_add_name)
    protected EditText mNameEt;
    @BindView(R.id.team_add_account)
    protected EditText mAccountEt;
    @BindView(R.id.team_add_view_account)
    protected View viewAccount;
    @BindView(R.id.team_add_pwd)
    protected EditText mPwdEt;
    @BindView(R.id.team_add_view_pwd)
    protected View viewPwd;
    @BindView(R.id.team_add_contact)
    protected EditText mContactEt;
    @BindView(R.id.team_add_truck)
    protected EditText mTruckEt;
    @BindView(R.id.team_add_account_name)
    protected EditText mAccNameEt;
    @BindView(R.id.team_add_nick)
    protected EditText mNickEt;
    @BindView(R.id.team_add_phone)
    protected EditText mPhoneEt;
    @BindView(R.id.team_add_card_id)
    protected EditText mCardIdEt;
    /**
     * Released in freeMe.
     */
    private Unbinder unbinder;
    /**
     * The list row of the team being edited ("team" extra), or null for a new team.
     */
    private JSONObject team;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.mr_layout_team_add);
        unbinder = ButterKnife.bind(this);
        // With no "team" extra the text is null and fastjson returns null, which puts the screen
        // in add mode.
        team = JSON.parseObject(getIntent().getStringExtra("team"));
        setTopBar(R.drawable.icon_back, team == null ? "新增车队账户" : "修改车队账户", 0);
        // chiAccount also fills the hidden account box, so the non-empty account check in
        // onSaveClick still passes while editing.
        if (team != null) {
            mCodeEt.setText(team.getString("motorcadeCode"));
            mNameEt.setText(team.getString("motorcadeName"));
            mAccountEt.setText(team.getString("chiAccount"));
            mContactEt.setText(team.getString("contactPerson"));
            mTruckEt.setText(team.getString("truckNo"));
            mAccNameEt.setText(team.getString("accountCName"));
            mNickEt.setText(team.getString("nickName"));
            mPhoneEt.setText(team.getString("phone"));
            mCardIdEt.setText(team.getString("idCardNo"));
            // GONE removes these rows from the layout, so the account can't be retyped and no new
            // password is asked for.
            viewAccount.setVisibility(View.GONE);
            viewPwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void freeMe() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    protected void onSaveClick() {
        // && binds tighter than ||, so the password is required only for a new team. With team set
        // and the password empty, the third term is false and saving goes on. With team null and
        // the password "", it is true and the toast shows.
        if (TextUtils.isEmpty(text(mNameEt)) || TextUtils.isEmpty(text(mAccountEt)) || team == null && TextUtils.isEmpty(text(mPwdEt))) {
            ToastUtil.showToast(this, "车队名称、账号和密码不能为空");
            return;
        }
        // The row's staffId identifies the account being changed, and a new team sends an empty
        // id. The final true marks the call as a create. In edit mode the hidden password box is
        // still read and sent.
        WebRequest.getInstance().saveOrModifyMotorcadeAccount(team == null ? "" : team.getString("staffId"), text(mCodeEt), text(mNameEt), text(mContactEt),
                text(mTruckEt), text(mAccountEt), text(mPwdEt), text(mCardIdEt), text(mAccNameEt), text(mNickEt),
                text(mPhoneEt), team == null, new FormSaveObserver(this));
    }
}
