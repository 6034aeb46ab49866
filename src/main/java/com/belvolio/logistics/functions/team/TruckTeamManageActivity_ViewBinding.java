/*
 * Binds the team list screen's refresh layout, list, header, empty-state text, floating button and
 * floating-window container from the source view onto the activity, and nulls them again in
 * unbind. Only field references are set, and no listeners are attached, so unbind has nothing to
 * detach.
 */
package com.belvolio.logistics.functions.team;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TruckTeamManageActivity_ViewBinding implements Unbinder {
  private TruckTeamManageActivity target;

  public TruckTeamManageActivity_ViewBinding(TruckTeamManageActivity target, View source) {
    this.target = target;

    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
    target.mLister = Utils.findRequiredViewAsType(source, R.id.lister, "field 'mLister'", ListView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", MaterialHeader.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.floating_bar, "field 'mFloatingBtn'", FloatingActionButton.class);
    // mFloatingWindow is bound as plain View, so any view class passes; the other lookups also
    // check the class and throw on a mismatch or a missing id.
    target.mFloatingWindow = Utils.findRequiredView(source, R.id.floating_window, "field 'mFloatingWindow'");
  }

  @Override
  public void unbind() {
    TruckTeamManageActivity target = this.target;
    // A second unbind throws here because the first one leaves target null.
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
