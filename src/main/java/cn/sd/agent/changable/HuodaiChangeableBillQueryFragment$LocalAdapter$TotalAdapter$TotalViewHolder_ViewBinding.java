/*
 * Connects one per-currency total row to TotalViewHolder. The constructor takes the label, amount
 * and currency TextViews from the row view, and unbind nulls them, failing if it is called twice.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class HuodaiChangeableBillQueryFragment$LocalAdapter$TotalAdapter$TotalViewHolder_ViewBinding implements Unbinder {
  private HuodaiChangeableBillQueryFragment.LocalAdapter.TotalAdapter.TotalViewHolder target;

  @UiThread
  public HuodaiChangeableBillQueryFragment$LocalAdapter$TotalAdapter$TotalViewHolder_ViewBinding(HuodaiChangeableBillQueryFragment.LocalAdapter.TotalAdapter.TotalViewHolder target,
      View source) {
    this.target = target;

    // All three ids must exist in the total row layout as TextViews, or the lookup throws with the
    // quoted field name.
    target.totalFee = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'totalFee'", TextView.class);
    target.totalFeeCount = Utils.findRequiredViewAsType(source, R.id.total_fee_count, "field 'totalFeeCount'", TextView.class);
    target.totalCurrency = Utils.findRequiredViewAsType(source, R.id.total_currency, "field 'totalCurrency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuodaiChangeableBillQueryFragment.LocalAdapter.TotalAdapter.TotalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a later call fails the check above.
    this.target = null;

    target.totalFee = null;
    target.totalFeeCount = null;
    target.totalCurrency = null;
  }
}
