/*
 * Binds RetrieveActivity's layout to its fields and click handlers. The constructor looks up four
 * text inputs, a code button and a text view in the given root view, and assigns each to the
 * activity. The code button and the commit view get debounced listeners that call getValidateCode
 * and retrieve. unbind can run once: it nulls every bound field and detaches both listeners.
 */
package com.brisatro.logistics.driver.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatro.logistics.driver.R;

public class RetrieveActivity_ViewBinding implements Unbinder {
    private RetrieveActivity target;

    private View viewCodeGet;
    private View viewCommit;

    public RetrieveActivity_ViewBinding(final RetrieveActivity target, View source) {
        this.target = target;

        View view;
        target.mAccEt = Utils.findRequiredViewAsType(source, R.id.retrieve_acc, "field 'mAccEt'", EditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.retrieve_pwd, "field 'mPwdEt'", EditText.class);
        target.mPwdConfirm = Utils.findRequiredViewAsType(source, R.id.retrieve_confirm, "field 'mPwdConfirm'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.retrieve_code, "field 'mCode'", EditText.class);
        // The same view becomes the codeGet field and the getValidateCode trigger, so it is found
        // once and then cast to Button.
        view = Utils.findRequiredView(source, R.id.retrieve_code_get, "field 'codeGet' and method 'getValidateCode'");
        target.codeGet = Utils.castView(view, R.id.retrieve_code_get, "field 'codeGet'", Button.class);
        viewCodeGet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getValidateCode();
            }
        });
        // accountNow is only assigned and gets no listener, so unbind just nulls it and does not
        // track it in a field.
        target.accountNow = Utils.findRequiredViewAsType(source, R.id.account_now, "field 'accountNow'", TextView.class);
        // The commit view needs no activity field, only a listener. It is kept in viewCommit so
        // unbind can detach that listener.
        view = Utils.findRequiredView(source, R.id.retrieve_commit, "method 'retrieve'");
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retrieve();
            }
        });
    }

    @Override
    public void unbind() {
        RetrieveActivity target = this.target;
        // Clearing target first makes any later unbind call throw here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccEt = null;
        target.mPwdEt = null;
        target.mPwdConfirm = null;
        target.mCode = null;
        target.codeGet = null;
        target.accountNow = null;

        // Both listeners hold the activity, so they are removed to keep the views from holding it
        // after unbind.
        viewCodeGet.setOnClickListener(null);
        viewCodeGet = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
