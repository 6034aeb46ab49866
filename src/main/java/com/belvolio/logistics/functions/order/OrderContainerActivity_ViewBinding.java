/*
 * Wires an OrderContainerActivity's fields to views found by id in a given root view. These are a
 * refresh layout with its header, a list, an empty-state text, a floating action button and a
 * floating window container. unbind nulls the same six fields and detaches this binder from the
 * activity.
 */
package com.belvolio.logistics.functions.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class OrderContainerActivity_ViewBinding implements Unbinder {
  private OrderContainerActivity target;

  public OrderContainerActivity_ViewBinding(OrderContainerActivity target, View source) {
    this.target = target;

    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
    target.mLister = Utils.findRequiredViewAsType(source, R.id.lister, "field 'mLister'", ListView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", com.scwang.smartrefresh.header.MaterialHeader.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.floating_bar, "field 'mFloatingBtn'", FloatingActionButton.class);
    // The floating window is fetched as a plain View with no class check, unlike the fields above,
    // which are cast to their declared types.
    target.mFloatingWindow = Utils.findRequiredView(source, R.id.floating_window, "field 'mFloatingWindow'");
  }

  @Override
  public void unbind() {
    OrderContainerActivity target = this.target;
    // this.target is cleared before the fields, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresher = null;
    target.mLister = null;
    target.mHeader = null;
    target.mEmpty = null;
    target.mFloatingBtn = null;
    target.mFloatingWindow = null;
  }
}
