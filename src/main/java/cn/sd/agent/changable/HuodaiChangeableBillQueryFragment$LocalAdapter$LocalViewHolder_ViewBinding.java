/*
 * Connects a search-result card to LocalAdapter.LocalViewHolder. The constructor resolves
 * twenty-one views under the card by id: eighteen TextViews, two RecyclerViews and one
 * LinearLayout. Each one is assigned to the holder field that the adapter fills while binding.
 * unbind reverses this by nulling the same fields, and it may run at most once per binding object.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class HuodaiChangeableBillQueryFragment$LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, which is how a repeated unbind is detected.
   */
  private HuodaiChangeableBillQueryFragment.LocalAdapter.LocalViewHolder target;

  @UiThread
  public HuodaiChangeableBillQueryFragment$LocalAdapter$LocalViewHolder_ViewBinding(HuodaiChangeableBillQueryFragment.LocalAdapter.LocalViewHolder target,
      View source) {
    // Stored before the lookups so that unbind can later reach the same holder.
    this.target = target;

    // Each lookup throws if the card layout lacks the id or holds another view type, and the
    // message names the field. A layout change that drops any of these ids therefore breaks the
    // binding of the whole card.
    target.billNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'billNo'", TextView.class);
    target.billType = Utils.findRequiredViewAsType(source, R.id.bill_type, "field 'billType'", TextView.class);
    target.createEntrust = Utils.findRequiredViewAsType(source, R.id.create_entrust, "field 'createEntrust'", TextView.class);
    target.changeHistory = Utils.findRequiredViewAsType(source, R.id.change_history, "field 'changeHistory'", TextView.class);
    target.vesselName = Utils.findRequiredViewAsType(source, R.id.vessel_name, "field 'vesselName'", TextView.class);
    target.vesselOrder = Utils.findRequiredViewAsType(source, R.id.vessel_order, "field 'vesselOrder'", TextView.class);
    target.vesselAgent = Utils.findRequiredViewAsType(source, R.id.vessel_agent, "field 'vesselAgent'", TextView.class);
    target.vesselAgentPhone = Utils.findRequiredViewAsType(source, R.id.vessel_agent_phone, "field 'vesselAgentPhone'", TextView.class);
    target.changeBillAdress = Utils.findRequiredViewAsType(source, R.id.change_bill_adress, "field 'changeBillAdress'", TextView.class);
    target.depositEnt = Utils.findRequiredViewAsType(source, R.id.deposit_ent, "field 'depositEnt'", TextView.class);
    target.forwarder = Utils.findRequiredViewAsType(source, R.id.forwarder, "field 'forwarder'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.changeableStatus = Utils.findRequiredViewAsType(source, R.id.changeable_status, "field 'changeableStatus'", TextView.class);
    // expenseList and totalRecyclerView get their layout managers and adapters from the fragment
    // only after the fee request succeeds. expenseTitle is the header that is shown or hidden
    // together with them.
    target.expenseList = Utils.findRequiredViewAsType(source, R.id.recyclerview_expense, "field 'expenseList'", RecyclerView.class);
    target.expenseTitle = Utils.findRequiredViewAsType(source, R.id.expense_title, "field 'expenseTitle'", LinearLayout.class);
    // R.id.remark is also looked up by the expense row binding, but each lookup only searches
    // under its own source view.
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.totalRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_changeablebill_expense_total, "field 'totalRecyclerView'", RecyclerView.class);
    // The three status views from here on are filled only from the fee response. changeableStatus
    // above shows the fragment's own status text.
    target.changeableStatus1 = Utils.findRequiredViewAsType(source, R.id.changeable_status_1, "field 'changeableStatus1'", TextView.class);
    target.statusDescription = Utils.findRequiredViewAsType(source, R.id.changeable_status_description, "field 'statusDescription'", TextView.class);
    target.statusRemark = Utils.findRequiredViewAsType(source, R.id.changeable_status_remark, "field 'statusRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuodaiChangeableBillQueryFragment.LocalAdapter.LocalViewHolder target = this.target;
    // Throws on a second call, because by then every field below is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billNo = null;
    target.billType = null;
    target.createEntrust = null;
    target.changeHistory = null;
    target.vesselName = null;
    target.vesselOrder = null;
    target.vesselAgent = null;
    target.vesselAgentPhone = null;
    target.changeBillAdress = null;
    target.depositEnt = null;
    target.forwarder = null;
    target.count = null;
    target.description = null;
    target.changeableStatus = null;
    target.expenseList = null;
    target.expenseTitle = null;
    target.remark = null;
    target.totalRecyclerView = null;
    target.changeableStatus1 = null;
    target.statusDescription = null;
    target.statusRemark = null;
  }
}
