/*
 * Wires HuodaiChangeableBillQueryFragment to its layout. The constructor finds the result and
 * history lists, the bill number input, the record panel and the clear-history label. Clicks on
 * the clear-history and search views both go to the fragment's single onClick, which must tell
 * them apart by view id. Both clickable views are kept in fields so unbind can detach their
 * listeners as well as null the fragment's fields.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class HuodaiChangeableBillQueryFragment_ViewBinding implements Unbinder {
  private HuodaiChangeableBillQueryFragment target;

  private View historyClearView;

  private View searchView;

  public HuodaiChangeableBillQueryFragment_ViewBinding(final HuodaiChangeableBillQueryFragment target,
      View source) {
    this.target = target;

    View view;
    target.searchResultRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_result, "field 'searchResultRV'", RecyclerView.class);
    target.billNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'billNo'", EditText.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", RecyclerView.class);
    target.recordPanel = Utils.findRequiredView(source, R.id.record_panel, "field 'recordPanel'");
    // This view is both a field and a click source, so it is found once, then cast to TextView;
    // the error message names both uses.
    view = Utils.findRequiredView(source, R.id.history_clear, "field 'historyClear' and method 'onClick'");
    target.historyClear = Utils.castView(view, R.id.history_clear, "field 'historyClear'", TextView.class);
    historyClearView = view;
    // The debouncing listener drops clicks that come in rapid succession, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Search has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HuodaiChangeableBillQueryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultRV = null;
    target.billNo = null;
    target.history = null;
    target.recordPanel = null;
    target.historyClear = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // fragment through the anonymous listeners.
    historyClearView.setOnClickListener(null);
    historyClearView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
