/*
 * Binds the row views of one status-flow list item into the adapter's view holder and releases
 * them in unbind: a status text, an operation date, three ImageViews and five TextViews used as
 * buttons. All lookups happen once, in the constructor, and unbind may run only once.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StatusFlowFragment$StatusFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StatusFlowFragment.StatusFlowAdapter.ViewHolder target;

  public StatusFlowFragment$StatusFlowAdapter$ViewHolder_ViewBinding(
      StatusFlowFragment.StatusFlowAdapter.ViewHolder target, View source) {
    this.target = target;

    target.currStatus = Utils.findRequiredViewAsType(source, R.id.curr_status, "field 'currStatus'", TextView.class);
    target.operation_date = Utils.findRequiredViewAsType(source, R.id.operation_date, "field 'operation_date'", TextView.class);
    // Field names differ from the ids from here on (line from status_line, mask from status_mask,
    // dot from status_dot); the quoted description follows the field name, not the id.
    target.line = Utils.findRequiredViewAsType(source, R.id.status_line, "field 'line'", ImageView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.status_mask, "field 'mask'", ImageView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.status_dot, "field 'dot'", ImageView.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", TextView.class);
    target.btnNeutral = Utils.findRequiredViewAsType(source, R.id.btn_neutral, "field 'btnNeutral'", TextView.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.btnExtra = Utils.findRequiredViewAsType(source, R.id.btn_extra, "field 'btnExtra'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusFlowFragment.StatusFlowAdapter.ViewHolder target = this.target;
    // Rejects a second unbind, since target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first means the binding itself keeps nothing alive once unbind
    // returns.
    this.target = null;

    target.currStatus = null;
    target.operation_date = null;
    target.line = null;
    target.mask = null;
    target.dot = null;
    target.btnNegative = null;
    target.btnNeutral = null;
    target.btnPositive = null;
    target.btnRight = null;
    target.btnExtra = null;
  }
}
