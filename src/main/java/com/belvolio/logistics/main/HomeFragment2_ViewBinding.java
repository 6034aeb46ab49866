/*
 * Connects the four view fields of HomeFragment2 to views found by id in an inflated layout, and
 * clears them again on unbind. The constructor looks each id up in source and casts the view to
 * the field's type; the quoted text names the field in ButterKnife's error when the lookup fails.
 * unbind may run only once: it drops the target and nulls every field, and a second call throws
 * IllegalStateException.
 */
package com.belvolio.logistics.main;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  public HomeFragment2_ViewBinding(HomeFragment2 target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'mHeader'", MaterialHeader.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.home_grid, "field 'mGridView'", GridView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.home_empty, "field 'mEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mHeader = null;
    target.mGridView = null;
    target.mEmpty = null;
  }
}
