/*
 * Binds the nineteen views of a bill card holder, covering the bill details, the two expense
 * lists, their title row and the status texts, and clears them again. The constructor runs once
 * per holder, and each lookup throws if the card layout lacks the id or the view has another type.
 * Unbind nulls every field and throws if it is called a second time.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class ChangeableBillActivity$ChangeableViewHolder_ViewBinding implements Unbinder {
  private ChangeableBillActivity.ChangeableViewHolder target;

  public ChangeableBillActivity$ChangeableViewHolder_ViewBinding(ChangeableBillActivity.ChangeableViewHolder target,
      View source) {
    this.target = target;

    target.changeHistory = Utils.findRequiredViewAsType(source, R.id.change_history, "field 'changeHistory'", TextView.class);
    target.billNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'billNo'", TextView.class);
    // The two expense lists are bound as RecyclerView and the title row as LinearLayout, so these
    // ids must keep those view types in the card layout.
    target.innerRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_changeablebill_expense, "field 'innerRecyclerView'", RecyclerView.class);
    target.expenseTitle = Utils.findRequiredViewAsType(source, R.id.expense_title, "field 'expenseTitle'", LinearLayout.class);
    target.totalRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_changeablebill_expense_total, "field 'totalRecyclerView'", RecyclerView.class);
    target.billType = Utils.findRequiredViewAsType(source, R.id.bill_type, "field 'billType'", TextView.class);
    target.vesselName = Utils.findRequiredViewAsType(source, R.id.vessel_name, "field 'vesselName'", TextView.class);
    target.vesselOrder = Utils.findRequiredViewAsType(source, R.id.vessel_order, "field 'vesselOrder'", TextView.class);
    target.vesselAgent = Utils.findRequiredViewAsType(source, R.id.vessel_agent, "field 'vesselAgent'", TextView.class);
    target.vesselAgentPhone = Utils.findRequiredViewAsType(source, R.id.vessel_agent_phone, "field 'vesselAgentPhone'", TextView.class);
    target.changeBillAdress = Utils.findRequiredViewAsType(source, R.id.change_bill_adress, "field 'changeBillAdress'", TextView.class);
    target.depositEnt = Utils.findRequiredViewAsType(source, R.id.deposit_ent, "field 'depositEnt'", TextView.class);
    target.forwarder = Utils.findRequiredViewAsType(source, R.id.forwarder, "field 'forwarder'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.changeableStatus = Utils.findRequiredViewAsType(source, R.id.changeable_status, "field 'changeableStatus'", TextView.class);
    // Field names and ids differ here: feeDescription and feeRemark come from the status
    // description and status remark ids, so renaming either id means changing this binding and the
    // holder's annotations together.
    target.feeDescription = Utils.findRequiredViewAsType(source, R.id.changeable_status_description, "field 'feeDescription'", TextView.class);
    target.feeRemark = Utils.findRequiredViewAsType(source, R.id.changeable_status_remark, "field 'feeRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeableBillActivity.ChangeableViewHolder target = this.target;
    // Copying target into a local and nulling the field before clearing the views makes any
    // repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a view added to the holder needs a
    // line in both places.
    target.changeHistory = null;
    target.billNo = null;
    target.innerRecyclerView = null;
    target.expenseTitle = null;
    target.totalRecyclerView = null;
    target.billType = null;
    target.vesselName = null;
    target.vesselOrder = null;
    target.vesselAgent = null;
    target.vesselAgentPhone = null;
    target.changeBillAdress = null;
    target.depositEnt = null;
    target.forwarder = null;
    target.count = null;
    target.description = null;
    target.remark = null;
    target.changeableStatus = null;
    target.feeDescription = null;
    target.feeRemark = null;
  }
}
