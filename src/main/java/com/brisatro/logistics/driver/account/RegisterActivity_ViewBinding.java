/*
 * Wires RegisterActivity's layout to its fields and click handlers. The constructor finds four
 * text inputs and a code button in the given root view, assigns them to the activity, and attaches
 * debounced listeners that call getValidateCode and register. unbind undoes this once, nulling the
 * activity's fields and detaching both listeners.
 */
package com.brisatro.logistics.driver.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatro.logistics.driver.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * These views are kept so unbind can detach their listeners. The register button has no
     * activity field, so this is its only reference here.
     */
    private View viewRegister;
    private View viewCodeGet;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.mAccEt = Utils.findRequiredViewAsType(source, R.id.register_acc, "field 'mAccEt'", EditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'mPwdEt'", EditText.class);
        target.mConfirmEt = Utils.findRequiredViewAsType(source, R.id.register_confirm, "field 'mConfirmEt'", EditText.class);
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mCodeEt'", EditText.class);
        // One lookup serves both the codeGet field and its click listener. The description names
        // both uses, so a missing-view error points to each.
        view = Utils.findRequiredView(source, R.id.register_code_get, "field 'codeGet' and method 'getValidateCode'");
        target.codeGet = Utils.castView(view, R.id.register_code_get, "field 'codeGet'", Button.class);
        viewCodeGet = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not
        // trigger two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getValidateCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_register, "method 'register'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // The first unbind sets target to null, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccEt = null;
        target.mPwdEt = null;
        target.mConfirmEt = null;
        target.mCodeEt = null;
        target.codeGet = null;

        // The anonymous listeners capture the activity, so they are removed to stop these views
        // keeping it reachable.
        viewCodeGet.setOnClickListener(null);
        viewCodeGet = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}
