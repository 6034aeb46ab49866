/*
 * Binds SelectAreaFragment's two grids from the inflated view and clears them on unbind; no click
 * listeners are set here.
 */
package cn.sd.singlewindow.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SelectAreaFragment_ViewBinding implements Unbinder {
  private SelectAreaFragment target;

  public SelectAreaFragment_ViewBinding(SelectAreaFragment target, View source) {
    this.target = target;

    target.recommendAreaRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_area, "field 'recommendAreaRecyclerView'", RecyclerView.class);
    target.allAreaRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_area, "field 'allAreaRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectAreaFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are dropped; no listener needs removing since none was set.
    target.recommendAreaRecyclerView = null;
    target.allAreaRecyclerView = null;
  }
}
