/*
 * Connects a history row to its holder. The constructor stores the row's single TextView in
 * billNo, and unbind nulls it again so the holder no longer keeps the view.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class HuodaiChangeableBillQueryFragment$HistoryViewHolder_ViewBinding implements Unbinder {
  private HuodaiChangeableBillQueryFragment.HistoryViewHolder target;

  @UiThread
  public HuodaiChangeableBillQueryFragment$HistoryViewHolder_ViewBinding(HuodaiChangeableBillQueryFragment.HistoryViewHolder target,
      View source) {
    this.target = target;

    target.billNo = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'billNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuodaiChangeableBillQueryFragment.HistoryViewHolder target = this.target;
    // Only one unbind per binding is allowed, and the null target marks it as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billNo = null;
  }
}
