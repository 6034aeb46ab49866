package com.belvolio.logistics.functions.team;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.functions.FormSaveObserver;
import com.belvolio.logistics.R;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.util.ToastUtil;

/**
 * 新增车队账户: a form that saves a new motorcade account (saveMotorcadeAccount).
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
    private Unbinder unbinder;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.mr_layout_team_add);
        unbinder = ButterKnife.bind(this);
        setTopBar(R.drawable.icon_back, "新增车队账户", 0);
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
        if (TextUtils.isEmpty(text(mNameEt)) || TextUtils.isEmpty(text(mAccountEt)) || TextUtils.isEmpty(text(mPwdEt))) {
            ToastUtil.showToast(this, "车队名称、账号和密码不能为空");
            return;
        }
        WebRequest.getInstance().saveOrModifyMotorcadeAccount("", text(mCodeEt), text(mNameEt), text(mContactEt),
                text(mTruckEt), text(mAccountEt), text(mPwdEt), text(mCardIdEt), text(mAccNameEt), text(mNickEt),
                text(mPhoneEt), true, new FormSaveObserver(this));
    }
}
