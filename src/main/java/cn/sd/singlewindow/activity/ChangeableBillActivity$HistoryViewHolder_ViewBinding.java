/*
 * Binds the single text view of a search history row, taken from the history_text id although the
 * field is billNo, and nulls it on unbind, which throws if called a second time.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class ChangeableBillActivity$HistoryViewHolder_ViewBinding implements Unbinder {
  private ChangeableBillActivity.HistoryViewHolder target;

  public ChangeableBillActivity$HistoryViewHolder_ViewBinding(ChangeableBillActivity.HistoryViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view there is not a TextView.
    target.billNo = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'billNo'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeableBillActivity.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billNo = null;
  }
}
