/*
 * Binds the motorcade-account filter controls under a given root view and reports its three
 * buttons to a FilterListener. One click listener serves all the buttons and branches on view id.
 * 查询 hands over the eight trimmed texts in the order the interface declares, 重置 blanks every box
 * before calling onReset, and 取消 just reports. Until setListener is called, clicks do nothing
 * except the clearing.
 */
package com.belvolio.logistics.functions.team;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvolio.logistics.R;

/**
 * Filter panel of the motorcade account list, bound onto an existing root view; it hands the
 * entered criteria to a FilterListener.
 */
public class TeamManageFloatingWindow {
    @BindView(R.id.team_check_name)
    protected EditText mName;
    @BindView(R.id.team_check_code)
    protected EditText mCode;
    @BindView(R.id.team_check_contact)
    protected EditText mContact;
    @BindView(R.id.team_check_phone)
    protected EditText mPhone;
    @BindView(R.id.team_check_account)
    protected EditText mAccount;
    @BindView(R.id.team_check_account_name)
    protected EditText mAccountName;
    @BindView(R.id.team_check_card)
    protected EditText mCard;
    @BindView(R.id.team_check_nick)
    protected EditText mNick;
    @BindView(R.id.team_check_cancel)
    protected Button mCancel;
    @BindView(R.id.team_check_check)
    protected Button mCheck;
    @BindView(R.id.team_check_reset)
    protected Button mReset;

    /**
     * Optional; every callback is null-checked.
     */
    private FilterListener listener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.team_check_cancel) {
                if (listener != null) {
                    listener.onCancel();
                }
            } else if (id == R.id.team_check_reset) {
                // All eight boxes are cleared, so nothing from an earlier query survives a reset.
                EditText[] fields = {mName, mCode, mContact, mPhone, mAccount, mAccountName, mCard, mNick};
                for (EditText field : fields) {
                    field.setText("");
                }
                if (listener != null) {
                    listener.onReset();
                }
            } else if (id == R.id.team_check_check) {
                if (listener != null) {
                    // The arguments are positional: name, code, contact, phone, account, account
                    // name, card, nick. Swapping two here would silently send a value as the wrong
                    // criterion.
                    listener.onCheck(text(mName), text(mCode), text(mContact), text(mPhone), text(mAccount),
                            text(mAccountName), text(mCard), text(mNick));
                }
            }
        }
    };

    public TeamManageFloatingWindow(View rootView) {
        // The buttons are non-null only after binding, so this must come before the listener
        // wiring.
        ButterKnife.bind(this, rootView);
        mCancel.setOnClickListener(clickListener);
        mCheck.setOnClickListener(clickListener);
        mReset.setOnClickListener(clickListener);
    }

    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public interface FilterListener {
        void onCancel();

        void onReset();

        /**
         * Receives the eight criteria already trimmed; an empty string means that box was blank.
         */
        void onCheck(String name, String code, String contact, String phone, String account, String accountName,
                     String card, String nick);
    }
}
