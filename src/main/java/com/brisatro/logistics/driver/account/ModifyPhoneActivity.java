/*
 * Screen built on BaseActivity's hooks, where initUI, freeMe and onClick have empty bodies, so no
 * views are set up.
 */
package com.brisatro.logistics.driver.account;

import android.os.Bundle;
import android.view.View;

import com.brisatro.logistics.driver.BaseActivity;

public class ModifyPhoneActivity extends BaseActivity {
    @Override
    protected void initUI(Bundle savedInstanceState) {
    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onClick(View v) {
    }
}
