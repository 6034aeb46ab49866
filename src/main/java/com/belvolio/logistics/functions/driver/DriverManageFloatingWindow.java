/*
 * Binds the driver filter controls found under a given root view and turns its three buttons into
 * FilterListener calls. The constructor binds the views and points every button at one click
 * listener, which tells them apart by view id. 查询 passes the six trimmed texts in a fixed order,
 * 重置 empties the boxes before reporting, and 取消 only reports.
 */
package com.belvolio.logistics.functions.driver;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvolio.logistics.R;

/**
 * Filter panel of the driver list, bound onto an existing root view; it hands the entered
 * criteria to a FilterListener.
 */
public class DriverManageFloatingWindow {
    @BindView(R.id.driver_check_account)
    protected EditText mAccount;
    @BindView(R.id.driver_check_name)
    protected EditText mName;
    @BindView(R.id.driver_check_card_id)
    protected EditText mCardId;
    @BindView(R.id.driver_check_phone)
    protected EditText mPhone;
    @BindView(R.id.driver_check_nick)
    protected EditText mNick;
    @BindView(R.id.driver_check_truck)
    protected EditText mTruckNo;
    @BindView(R.id.driver_check_cancel)
    protected Button mCancel;
    @BindView(R.id.driver_check_check)
    protected Button mCheck;
    @BindView(R.id.driver_check_reset)
    protected Button mReset;

    /**
     * Set after construction. While it is null, a click changes nothing except that reset still
     * clears the boxes.
     */
    private FilterListener listener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.driver_check_cancel) {
                if (listener != null) {
                    listener.onCancel();
                }
            } else if (id == R.id.driver_check_reset) {
                // The boxes are emptied before onReset, so they already match the blank criteria
                // when the caller reloads.
                EditText[] fields = {mAccount, mName, mCardId, mPhone, mNick, mTruckNo};
                for (EditText field : fields) {
                    field.setText("");
                }
                if (listener != null) {
                    listener.onReset();
                }
            } else if (id == R.id.driver_check_check) {
                if (listener != null) {
                    // The arguments are positional and must follow the onCheck signature: account,
                    // name, card id, phone, nick, truck number.
                    listener.onCheck(text(mAccount), text(mName), text(mCardId), text(mPhone), text(mNick), text(mTruckNo));
                }
            }
        }
    };

    public DriverManageFloatingWindow(View rootView) {
        // Binding must come first, because the buttons stay null until ButterKnife assigns them
        // from rootView.
        ButterKnife.bind(this, rootView);
        mCancel.setOnClickListener(clickListener);
        mCheck.setOnClickListener(clickListener);
        mReset.setOnClickListener(clickListener);
    }

    private String text(EditText editText) {
        // Trims surrounding whitespace, so a box holding only spaces yields an empty string.
        return editText.getText().toString().trim();
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public interface FilterListener {
        void onCancel();

        void onReset();

        void onCheck(String account, String name, String cardId, String phone, String nick, String truckNo);
    }
}
