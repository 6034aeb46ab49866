/*
 * Binds the three text views of a per-currency total row holder and clears them on unbind. The
 * constructor sets every field, and unbind works only once, throwing if called again.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class ChangeableBillActivity$ChangeableAdapter$TotalAdapter$TotalViewHolder_ViewBinding implements Unbinder {
  private ChangeableBillActivity.ChangeableAdapter.TotalAdapter.TotalViewHolder target;

  public ChangeableBillActivity$ChangeableAdapter$TotalAdapter$TotalViewHolder_ViewBinding(
      ChangeableBillActivity.ChangeableAdapter.TotalAdapter.TotalViewHolder target, View source) {
    this.target = target;

    // If the total row layout lacks this id or holds a view of another type here, this lookup
    // throws and names the field.
    target.totalFee = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'totalFee'", TextView.class);
    target.totalFeeCount = Utils.findRequiredViewAsType(source, R.id.total_fee_count, "field 'totalFeeCount'", TextView.class);
    target.totalCurrency = Utils.findRequiredViewAsType(source, R.id.total_currency, "field 'totalCurrency'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeableBillActivity.ChangeableAdapter.TotalAdapter.TotalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its row views.
    target.totalFee = null;
    target.totalFeeCount = null;
    target.totalCurrency = null;
  }
}
