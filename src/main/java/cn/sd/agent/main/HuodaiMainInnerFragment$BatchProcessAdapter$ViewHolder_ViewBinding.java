/*
 * Fills the three views of a batch-process row holder from one row view: a status image, the bill
 * number text and the failure-reason text. unbind clears them again, and only once.
 */
package cn.sd.agent.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class HuodaiMainInnerFragment$BatchProcessAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HuodaiMainInnerFragment.BatchProcessAdapter.ViewHolder holder;

  public HuodaiMainInnerFragment$BatchProcessAdapter$ViewHolder_ViewBinding(HuodaiMainInnerFragment.BatchProcessAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.processStatus = Utils.findRequiredViewAsType(source, R.id.process_status, "field 'processStatus'", ImageView.class);
    holder.billNo = Utils.findRequiredViewAsType(source, R.id.process_bill_no, "field 'billNo'", TextView.class);
    holder.tvFail = Utils.findRequiredViewAsType(source, R.id.process_fail_reason, "field 'tvFail'", TextView.class);
  }

  @Override
  public void unbind() {
    HuodaiMainInnerFragment.BatchProcessAdapter.ViewHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the holder reference first means a repeated unbind hits the check above and throws,
    // instead of clearing the fields a second time.
    holder = null;

    target.processStatus = null;
    target.billNo = null;
    target.tvFail = null;
  }
}
