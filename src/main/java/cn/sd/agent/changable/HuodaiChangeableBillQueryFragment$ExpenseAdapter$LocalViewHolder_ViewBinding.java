/*
 * Connects one expense row view to the expense-list holder. The constructor finds six TextViews
 * under the row by id and stores them in the holder's fields, and unbind sets those fields back to
 * null.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class HuodaiChangeableBillQueryFragment$ExpenseAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private HuodaiChangeableBillQueryFragment.ExpenseAdapter.LocalViewHolder target;

  @UiThread
  public HuodaiChangeableBillQueryFragment$ExpenseAdapter$LocalViewHolder_ViewBinding(HuodaiChangeableBillQueryFragment.ExpenseAdapter.LocalViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks this id or holds a different view
    // type, and the message quotes the field description given here.
    target.serialNo = Utils.findRequiredViewAsType(source, R.id.no, "field 'serialNo'", TextView.class);
    target.feeName = Utils.findRequiredViewAsType(source, R.id.fee_name, "field 'feeName'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.fee_count, "field 'amount'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.is_open, "field 'open'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuodaiChangeableBillQueryFragment.ExpenseAdapter.LocalViewHolder target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serialNo = null;
    target.feeName = null;
    target.amount = null;
    target.currency = null;
    target.open = null;
    target.remark = null;
  }
}
