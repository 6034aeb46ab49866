/*
 * Fills the refresh layout, header, list and empty-text fields of HomeFragment from views looked
 * up by id in source, each cast to its field type, with the quoted field name used in
 * ButterKnife's lookup error. unbind clears the target reference and sets all four fields to null.
 * Calling unbind a second time finds no target and throws IllegalStateException.
 */
package com.belvolio.logistics.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'mHeader'", MaterialHeader.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'mListView'", ListView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.home_empty, "field 'mEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mHeader = null;
    target.mListView = null;
    target.mEmpty = null;
  }
}
