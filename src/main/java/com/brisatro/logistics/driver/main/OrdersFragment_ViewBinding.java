/*
 * Binds OrdersFragment's views by id in the constructor: the refresh layout and its header, the
 * empty-list text, four title tabs with two dot indicators, and the ViewPager. Nothing here is
 * clickable, so unbind only nulls the ten fields after the once-only guard.
 */
package com.brisatro.logistics.driver.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brisatro.logistics.driver.R;

public class OrdersFragment_ViewBinding implements Unbinder {
    private OrdersFragment target;

    public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class throws, naming the
        // field, and stops binding at that point, leaving later fields unset.
        target.refresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'refresher'", SmartRefreshLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.list_emptier, "field 'empty'", TextView.class);

        target.all = Utils.findRequiredViewAsType(source, R.id.title_all, "field 'all'", TextView.class);
        target.unReceived = Utils.findRequiredViewAsType(source, R.id.title_new, "field 'unReceived'", TextView.class);
        target.received = Utils.findRequiredViewAsType(source, R.id.title_received, "field 'received'", TextView.class);
        target.finished = Utils.findRequiredViewAsType(source, R.id.title_finished, "field 'finished'", TextView.class);
        target.titleNewDot = Utils.findRequiredViewAsType(source, R.id.title_new_dot, "field 'titleNewDot'", ImageView.class);
        target.titleFinishDot = Utils.findRequiredViewAsType(source, R.id.title_finished_dot, "field 'titleFinishDot'", ImageView.class);

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrdersFragment target = this.target;
        // target is read into a local first so the guard and the clearing below use the same
        // reference after this.target is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.refresher = null;
        target.header = null;
        target.empty = null;
        target.all = null;
        target.unReceived = null;
        target.received = null;
        target.finished = null;
        target.titleNewDot = null;
        target.titleFinishDot = null;
        // pager is cleared last, matching the constructor's order; no step here depends on that
        // order.
        target.pager = null;
    }
}
