/*
 * Wires BindResultActivity's layout into its fields and click handlers, then tears that wiring
 * down. The constructor finds each required view in source by id and stores it on the target. The
 * cancel and detail views also get debounced listeners that call target.cancel() and
 * target.motorcadeDetail(). Those two views are kept in this object too, so unbind can detach the
 * listeners after the target's fields are nulled. unbind works once per binding; a second call
 * throws.
 */
package com.brisatro.logistics.driver.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brisatro.logistics.driver.R;

public class BindResultActivity_ViewBinding implements Unbinder {
    private BindResultActivity target;

    /**
     * Held here rather than read back from the target, because unbind nulls target.cancel and
     * target.detail before it removes the listeners.
     */
    private View cancelView;
    private View detailView;

    public BindResultActivity_ViewBinding(BindResultActivity target, View source) {
        this.target = target;

        target.bound = Utils.findRequiredViewAsType(source, R.id.motorcade_name, "field 'bound'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.motorcade_label, "field 'label'", TextView.class);

        View view;
        // One lookup serves both the field and the click handler; the description string appears
        // in the failure message if the id is missing from source.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });

        view = Utils.findRequiredView(source, R.id.detail, "field 'detail' and method 'motorcadeDetail'");
        target.detail = Utils.castView(view, R.id.detail, "field 'detail'", TextView.class);
        detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.motorcadeDetail();
            }
        });

        target.refresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'refresher'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BindResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bound = null;
        target.icon = null;
        target.result = null;
        target.label = null;
        target.cancel = null;
        target.detail = null;
        target.refresher = null;

        // The listeners capture target, so leaving them attached would keep the activity reachable
        // from these views.
        cancelView.setOnClickListener(null);
        cancelView = null;
        detailView.setOnClickListener(null);
        detailView = null;
    }
}
