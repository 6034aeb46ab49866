/*
 * Connects MineFragment's layout to the fragment. Six text views are stored in fields. Five
 * clickable items get debounced listeners that all forward to the single target.onClick(v), so the
 * fragment receives the clicked view and must tell the items apart itself. The items have no field
 * on the target, so this object holds the only references to them, and unbind uses those to detach
 * each listener before dropping it. unbind works once; repeating it throws.
 */
package com.brisatro.logistics.driver.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatro.logistics.driver.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * These fields are the only way to reach the item views from here; without them unbind could
     * not remove the listeners, which capture target.
     */
    private View aboutItem;
    private View attachItem;
    private View settingsItem;
    private View userInfoItem;
    private View logoutItem;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.bindStatus = Utils.findRequiredViewAsType(source, R.id.attach_status, "field 'bindStatus'", TextView.class);
        target.bindTip = Utils.findRequiredViewAsType(source, R.id.attach_sub_title, "field 'bindTip'", TextView.class);

        target.userStatus = Utils.findRequiredViewAsType(source, R.id.user_info_status, "field 'userStatus'", TextView.class);
        target.userStatusTip = Utils.findRequiredViewAsType(source, R.id.user_info__sub_title, "field 'userStatusTip'", TextView.class);

        target.setTip = Utils.findRequiredViewAsType(source, R.id.settings_sub_title, "field 'setTip'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);

        // Reused for each lookup below; each value is copied into its own field before the next
        // lookup overwrites it.
        View view;

        view = Utils.findRequiredView(source, R.id.about_item, "method 'onClick'");
        aboutItem = view;
        // DebouncingOnClickListener drops taps that land before its posted re-enable runs, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.attach_item, "method 'onClick'");
        attachItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.settings_item, "method 'onClick'");
        settingsItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_info_item, "method 'onClick'");
        userInfoItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
        logoutItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.bindStatus = null;
        target.bindTip = null;
        target.userStatus = null;
        target.userStatusTip = null;
        target.setTip = null;
        target.userName = null;
        // Each listener is detached before its reference is dropped; nulling the field alone would
        // leave the view holding a listener that still points at the fragment.
        aboutItem.setOnClickListener(null);
        aboutItem = null;
        attachItem.setOnClickListener(null);
        attachItem = null;
        settingsItem.setOnClickListener(null);
        settingsItem = null;
        userInfoItem.setOnClickListener(null);
        userInfoItem = null;
        logoutItem.setOnClickListener(null);
        logoutItem = null;
    }
}
