/*
 * Connects RetrieveActivity to its views. The constructor fills four EditText fields from the
 * source view. It then attaches debounced click handlers to the code button and the commit button,
 * which call getValidateCode and retrieve. unbind nulls the fields, drops both listeners and may
 * run only once.
 */
package com.belvolio.logistics.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

public class RetrieveActivity_ViewBinding implements Unbinder {

    private RetrieveActivity target;

    private View codeButton;

    private View commitButton;

    public RetrieveActivity_ViewBinding(RetrieveActivity target, View source) {
        this.target = target;

        // All lookups here are required, so a layout without any of these ids throws during
        // construction.
        target.mAccEt = Utils.findRequiredViewAsType(source, R.id.retrieve_acc, "field 'mAccEt'", EditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.retrieve_pwd, "field 'mPwdEt'", EditText.class);
        target.mPwdConfirm = Utils.findRequiredViewAsType(source, R.id.retrieve_confirm, "field 'mPwdConfirm'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.retrieve_code, "field 'mCode'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.retrieve_code_get, "method 'getValidateCode'");
        codeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getValidateCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.retrieve_commit, "method 'retrieve'");
        // Stored so that unbind can detach this listener later.
        commitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.retrieve();
            }
        });
    }

    @Override
    public void unbind() {
        RetrieveActivity target = this.target;
        // Guards against a double unbind: target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccEt = null;
        target.mPwdEt = null;
        target.mPwdConfirm = null;
        target.mCode = null;

        // Removing the listeners stops a late click after unbind from reaching the released
        // activity.
        codeButton.setOnClickListener(null);
        codeButton = null;
        commitButton.setOnClickListener(null);
        commitButton = null;
    }
}
