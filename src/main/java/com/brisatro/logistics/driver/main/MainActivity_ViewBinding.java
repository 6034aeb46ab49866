/*
 * Binds MainActivity's three text tabs and its ViewPager by id when constructed, and nulls those
 * fields on unbind.
 */
package com.brisatro.logistics.driver.main;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisatro.logistics.driver.R;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each call fails with the quoted field name if the id is absent from source or the view
        // found is not of the requested class.
        target.mInfo = Utils.findRequiredViewAsType(source, R.id.main_info, "field 'mInfo'", TextView.class);
        target.mCommunity = Utils.findRequiredViewAsType(source, R.id.main_community, "field 'mCommunity'", TextView.class);
        target.mMine = Utils.findRequiredViewAsType(source, R.id.main_mine, "field 'mMine'", TextView.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mPager'", ViewPager.class);

    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing this.target first makes any later unbind hit the guard above and throw.
        this.target = null;
        target.mInfo = null;
        target.mCommunity = null;
        target.mMine = null;
        target.mPager = null;

    }
}
