/*
 * Binds TeamLoginActivity's views. The account, password and tip fields are required lookups. The
 * login_sd button is looked up loosely and is wired to doLogin only when it exists. unbind clears
 * the fields and, if the button was found, its listener; a second call throws.
 */
package com.belvolio.logistics.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

public class TeamLoginActivity_ViewBinding implements Unbinder {

    private TeamLoginActivity target;

    private View loginButton;

    public TeamLoginActivity_ViewBinding(TeamLoginActivity mTarget, View source) {
        target = mTarget;

        mTarget.mAccountEt = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'mAccountEt'", EditText.class);
        mTarget.mPwdEt = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'mPwdEt'", EditText.class);
        mTarget.loginTip = Utils.findRequiredViewAsType(source, R.id.login_tip, "field 'loginTip'", TextView.class);

        // Plain findViewById returns null instead of throwing, which lets layouts without this
        // button still bind.
        View view = source.findViewById(R.id.login_sd);
        if (view != null) {
            loginButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    mTarget.doLogin();
                }
            });
        }
    }

    @Override
    public void unbind() {
        TeamLoginActivity mTarget = target;
        // The target is nulled on the first unbind, so calling it again throws here.
        if (mTarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        mTarget.mAccountEt = null;
        mTarget.mPwdEt = null;
        mTarget.loginTip = null;

        // loginButton stays null when the constructor found no button, so this step is skipped.
        if (loginButton != null) {
            loginButton.setOnClickListener(null);
            loginButton = null;
        }

    }
}
