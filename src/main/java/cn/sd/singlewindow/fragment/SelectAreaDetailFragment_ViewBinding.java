/*
 * Wires SelectAreaDetailFragment to its layout: the constructor looks up the grid and the back
 * button in the inflated view and forwards back clicks to the fragment's onClick, and unbind
 * clears both so the views stop referring to the fragment.
 */
package cn.sd.singlewindow.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SelectAreaDetailFragment_ViewBinding implements Unbinder {
  private SelectAreaDetailFragment target;

  private View backView;

  public SelectAreaDetailFragment_ViewBinding(final SelectAreaDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.recommendAreaRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_area, "field 'recommendAreaRecyclerView'", RecyclerView.class);
    // Only the back button gets a listener; the grid is a field with no click wiring.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAreaDetailFragment target = this.target;
    // A second unbind call fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendAreaRecyclerView = null;

    // The anonymous listener captures the fragment, so it is removed from the view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
