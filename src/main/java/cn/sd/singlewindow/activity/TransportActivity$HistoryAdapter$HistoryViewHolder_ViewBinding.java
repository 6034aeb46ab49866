/*
 * Binds and releases the single TextView of a history list row for ButterKnife. The constructor
 * looks up R.id.history_text in the row view and stores it in the holder, and unbind clears it
 * again.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class TransportActivity$HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private TransportActivity.HistoryAdapter.HistoryViewHolder target;

  public TransportActivity$HistoryAdapter$HistoryViewHolder_ViewBinding(
      TransportActivity.HistoryAdapter.HistoryViewHolder target, View source) {
    this.target = target;

    target.history = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'history'", TextView.class);
  }

  @Override
  public void unbind() {
    TransportActivity.HistoryAdapter.HistoryViewHolder target = this.target;
    // A second unbind call fails here because the target reference was already set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history = null;
  }
}
