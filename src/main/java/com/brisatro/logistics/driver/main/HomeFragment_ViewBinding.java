/*
 * Binds six HomeFragment views into its fields and clears them again on unbind. The constructor
 * looks each one up in source. Each id must exist and the view must match the declared type, or
 * binding fails naming the field. No listeners are installed, so unbind only nulls fields.
 */
package com.brisatro.logistics.driver.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brisatro.logistics.driver.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.refresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'refresher'", SmartRefreshLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
        target.ingEmpty = Utils.findRequiredViewAsType(source, R.id.ing_emptier, "field 'ingEmpty'", TextView.class);
        target.notEmpty = Utils.findRequiredViewAsType(source, R.id.not_emptier, "field 'notEmpty'", TextView.class);
        target.ingLister = Utils.findRequiredViewAsType(source, R.id.order_ing, "field 'ingLister'", ListView.class);
        target.notLister = Utils.findRequiredViewAsType(source, R.id.order_not_received, "field 'notLister'", ListView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Guards against a double unbind: this.target becomes null after the first call, so a
        // second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.refresher = null;
        target.header = null;
        target.ingEmpty = null;
        target.notEmpty = null;
        target.ingLister = null;
        target.notLister = null;
    }
}
