/*
 * Wires RegisterActivity to its layout. The constructor looks up four EditText fields and two
 * buttons in the source view. It assigns the fields on the target and gives each button a
 * debounced listener that calls getValidateCode or register. unbind undoes this once, and any
 * later call throws.
 */
package com.belvolio.logistics.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

public class RegisterActivity_ViewBinding implements Unbinder {

    private RegisterActivity target;

    private View codeButton;

    private View registerButton;

    /**
     * Each findRequired lookup throws if its id is missing from source. The quoted string only
     * names the field or method in that error.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.mAccEt = Utils.findRequiredViewAsType(source, R.id.register_acc, "field 'mAccEt'", EditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'mPwdEt'", EditText.class);
        target.mConfirmEt = Utils.findRequiredViewAsType(source, R.id.register_confirm, "field 'mConfirmEt'", EditText.class);
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mCodeEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.register_code_get, "method 'getValidateCode'");
        // Kept so that unbind can remove the listener; the target does not hold the button.
        codeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getValidateCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_register, "method 'register'");
        registerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccEt = null;
        target.mPwdEt = null;
        target.mConfirmEt = null;
        target.mCodeEt = null;

        // Listeners are detached so the buttons no longer hold the anonymous classes that point at
        // the activity.
        codeButton.setOnClickListener(null);
        codeButton = null;
        registerButton.setOnClickListener(null);
        registerButton = null;
    }
}
