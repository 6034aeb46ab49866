/*
 * Collects a new driver's account, name, phone, ID card, license type and code, nick and truck. It
 * checks that account, name and phone are filled, then sends everything through
 * WebRequest.saveStaff. FormSaveObserver shows a dialog during the request and, on code 0,
 * finishes with RESULT_OK, so a list screen that opened this form with REQUEST_ADD reloads.
 */
package com.belvolio.logistics.functions.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.functions.FormSaveObserver;
import com.belvolio.logistics.R;
import com.belvolio.logistics.http.WebRequest;
import com.brisatro.logistics.common.util.ToastUtil;

/**
 * 新增司机: a form that saves a new driver of the motorcade (staff/save).
 */
public class DriverAddActivity extends BaseActivity {

    @BindView(R.id.driver_add_account)
    protected EditText mAccountEt;
    @BindView(R.id.driver_add_name)
    protected EditText mNameEt;
    @BindView(R.id.driver_add_phone)
    protected EditText mPhoneEt;
    @BindView(R.id.driver_add_card_id)
    protected EditText mCardIdEt;
    @BindView(R.id.driver_add_license_type)
    protected Spinner mLicenseType;
    @BindView(R.id.driver_add_license_code)
    protected EditText mLicenseCode;
    @BindView(R.id.driver_add_nick)
    protected EditText mNickEt;
    @BindView(R.id.driver_add_truck)
    protected EditText mTruckEt;
    private Unbinder unbinder;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.mr_layout_driver_add);
        // Binding must follow addContentView so the bound ids exist in the window; freeMe undoes
        // it.
        unbinder = ButterKnife.bind(this);
        setTopBar(R.drawable.icon_back, "新增司机", 0);
        // License types come from the driver_license_type array, one spinner row per entry.
        mLicenseType.setAdapter(ArrayAdapter.createFromResource(this, R.array.driver_license_type,
                R.layout.mr_view_text_spinner));
    }

    @Override
    protected void freeMe() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Trimmed text, so input of only spaces counts as empty in the check below.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    protected void onSaveClick() {
        // Only these three fields are required; the others may be sent as empty strings.
        if (TextUtils.isEmpty(text(mAccountEt)) || TextUtils.isEmpty(text(mNameEt)) || TextUtils.isEmpty(text(mPhoneEt))) {
            ToastUtil.showToast(this, "账号、姓名和手机号不能为空");
            return;
        }
        // String.valueOf turns a null spinner selection into the text null; otherwise the selected
        // array entry is sent.
        WebRequest.getInstance().saveStaff("", "", text(mAccountEt), text(mPhoneEt), text(mNameEt), text(mCardIdEt),
                String.valueOf(mLicenseType.getSelectedItem()), text(mLicenseCode), text(mNickEt), text(mTruckEt),
                new FormSaveObserver(this));
    }
}
