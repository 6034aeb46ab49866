/*
 * Connects a fee-row holder to its item layout. The constructor looks up the order number, name
 * and amount text views, the modify and delete buttons and the operation layout, and stores each
 * one in the holder's fields. Clicks on modify and delete go through debouncing listeners to the
 * holder's single onClick. unbind clears the fields and both listeners, and it may run only once
 * for each binding.
 */
package cn.sd.station;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StationInBaseFragment$FeeAdapter$LocalItemViewHolder_ViewBinding implements Unbinder {
  private StationInBaseFragment.FeeAdapter.LocalItemViewHolder target;

  /**
   * The modify and delete views are also kept here because unbind nulls the holder's fields before
   * it removes their listeners.
   */
  private View modifyView;

  private View deleteView;

  public StationInBaseFragment$FeeAdapter$LocalItemViewHolder_ViewBinding(
      final StationInBaseFragment.FeeAdapter.LocalItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.feeOrderNo = Utils.findRequiredViewAsType(source, R.id.fee_order_no, "field 'feeOrderNo'", TextView.class);
    target.feeName = Utils.findRequiredViewAsType(source, R.id.fee_name, "field 'feeName'", TextView.class);
    target.feeAmount = Utils.findRequiredViewAsType(source, R.id.fee_amount, "field 'feeAmount'", TextView.class);
    // findRequiredView throws when the row layout lacks this id, so a missing view fails when the
    // holder is built rather than on the first click.
    view = Utils.findRequiredView(source, R.id.modify, "field 'modify' and method 'onClick'");
    target.modify = Utils.castView(view, R.id.modify, "field 'modify'", TextView.class);
    modifyView = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, io.dcloud.base.R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, io.dcloud.base.R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.operationLayout = Utils.findRequiredViewAsType(source, R.id.operation_layout, "field 'operationLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StationInBaseFragment.FeeAdapter.LocalItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feeOrderNo = null;
    target.feeName = null;
    target.feeAmount = null;
    target.modify = null;
    target.delete = null;
    target.operationLayout = null;

    modifyView.setOnClickListener(null);
    modifyView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
