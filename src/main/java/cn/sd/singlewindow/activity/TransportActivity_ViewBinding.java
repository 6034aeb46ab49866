/*
 * Wires TransportActivity's views and its click handler through ButterKnife. The constructor finds
 * each required view in the content view and stores it in the activity field, throwing if an id is
 * missing. The clear-history and search views also get a debouncing listener that forwards to
 * click, and are kept here so unbind can detach them. unbind nulls the fields and listeners and
 * may run only once.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TransportActivity_ViewBinding implements Unbinder {
  private TransportActivity target;

  private View clearHistoryView;

  private View searchView;

  public TransportActivity_ViewBinding(final TransportActivity target, View source) {
    this.target = target;

    target.tvPortName = Utils.findRequiredViewAsType(source, R.id.port_name, "field 'tvPortName'", TextView.class);
    target.editVesselName = Utils.findRequiredViewAsType(source, R.id.edit_vessel_name, "field 'editVesselName'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_history, "field 'historyRecyclerView'", RecyclerView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
    View view;
    // history_clear is both a field and a click source, so it is found once, cast for the field,
    // and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.history_clear, "field 'historyClear' and method 'click'");
    target.historyClear = Utils.castView(view, R.id.history_clear, "field 'historyClear'", TextView.class);
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Search has no field in the activity, only the click route, so it is held solely in
    // searchView.
    view = Utils.findRequiredView(source, R.id.search, "method 'click'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransportActivity target = this.target;
    // Repeat calls fail here since target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPortName = null;
    target.editVesselName = null;
    target.recyclerView = null;
    target.historyRecyclerView = null;
    target.historyLayout = null;
    target.historyClear = null;
    target.refreshLayout = null;

    // Removing the listeners drops their reference to the activity.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
