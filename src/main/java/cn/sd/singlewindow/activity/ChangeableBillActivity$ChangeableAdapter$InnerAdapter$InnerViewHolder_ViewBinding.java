/*
 * Binds the six text views of an expense row holder from its inflated row view, then releases them
 * again. The constructor fills every holder field once, and unbind clears them and may run only
 * once per binding.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class ChangeableBillActivity$ChangeableAdapter$InnerAdapter$InnerViewHolder_ViewBinding implements Unbinder {
  private ChangeableBillActivity.ChangeableAdapter.InnerAdapter.InnerViewHolder target;

  public ChangeableBillActivity$ChangeableAdapter$InnerAdapter$InnerViewHolder_ViewBinding(ChangeableBillActivity.ChangeableAdapter.InnerAdapter.InnerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id or holds a
    // view of another type, so the layout and these ids must change together.
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.feeName = Utils.findRequiredViewAsType(source, R.id.fee_name, "field 'feeName'", TextView.class);
    target.feeCount = Utils.findRequiredViewAsType(source, R.id.fee_count, "field 'feeCount'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.isOpen = Utils.findRequiredViewAsType(source, R.id.is_open, "field 'isOpen'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeableBillActivity.ChangeableAdapter.InnerAdapter.InnerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes a second unbind call throw instead of nulling the
    // fields twice.
    this.target = null;

    target.no = null;
    target.feeName = null;
    target.feeCount = null;
    target.currency = null;
    target.isOpen = null;
    target.remark = null;
  }
}
