/*
 * Attaches ChangeableBillActivity's bill number input, scan icon, search button, result and
 * history lists, record panel and clear label by id, and sends search taps to the activity's click
 * method. unbind nulls those fields and removes the search listener, and a second unbind throws.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class ChangeableBillActivity_ViewBinding implements Unbinder {
  private ChangeableBillActivity target;

  private View searchView;

  @UiThread
  public ChangeableBillActivity_ViewBinding(final ChangeableBillActivity target, View source) {
    this.target = target;

    target.billNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'billNo'", EditText.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", ImageView.class);
    // The search view is both a field and a click source, so it is looked up once, cast to
    // TextView for the field, and kept here for unbind.
    searchView = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'click'");
    target.search = Utils.castView(searchView, R.id.search, "field 'search'", TextView.class);
    // The debouncing listener ignores further taps until the main thread has moved past the
    // current click, so a quick double tap calls click once.
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", RecyclerView.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", RecyclerView.class);
    target.recordPanel = Utils.findRequiredView(source, R.id.record_panel, "field 'recordPanel'");
    target.historyClear = Utils.findRequiredViewAsType(source, R.id.history_clear, "field 'historyClear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeableBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billNo = null;
    target.scan = null;
    target.search = null;
    target.result = null;
    target.history = null;
    target.recordPanel = null;
    target.historyClear = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
