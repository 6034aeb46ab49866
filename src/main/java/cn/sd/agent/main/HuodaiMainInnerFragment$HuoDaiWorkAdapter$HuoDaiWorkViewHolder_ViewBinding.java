/*
 * Looks up every view of one work-list row in the row's root view and stores each one in the
 * matching holder field. The row has three apply texts, a batch selection area with a checkbox, a
 * set of status and bill texts, a button layout and a group of status icons. No click listeners
 * are set here, so unbind only has to null the same fields.
 */
package cn.sd.agent.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class HuodaiMainInnerFragment$HuoDaiWorkAdapter$HuoDaiWorkViewHolder_ViewBinding implements Unbinder {
  private HuodaiMainInnerFragment.HuoDaiWorkAdapter.HuoDaiWorkViewHolder holder;

  public HuodaiMainInnerFragment$HuoDaiWorkAdapter$HuoDaiWorkViewHolder_ViewBinding(
      HuodaiMainInnerFragment.HuoDaiWorkAdapter.HuoDaiWorkViewHolder holder, View source) {
    this.holder = holder;

    // Every lookup is required, so a row layout that lacks any of these ids makes the constructor
    // throw at the first missing one.
    holder.apply1 = Utils.findRequiredViewAsType(source, R.id.apply_1, "field 'apply1'", TextView.class);
    holder.apply2 = Utils.findRequiredViewAsType(source, R.id.apply_2, "field 'apply2'", TextView.class);
    holder.apply3 = Utils.findRequiredViewAsType(source, R.id.apply_3, "field 'apply3'", TextView.class);
    // This lookup and the statusIcons one do no type cast, so any view class in the layout is
    // accepted for these ids.
    holder.viewBatchSelect = Utils.findRequiredView(source, R.id.view_batch_select, "field 'viewBatchSelect'");
    holder.boxSelected = Utils.findRequiredViewAsType(source, R.id.batch_selected, "field 'boxSelected'", CheckBox.class);
    holder.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    holder.billNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'billNo'", TextView.class);
    holder.msterBillNo = Utils.findRequiredViewAsType(source, R.id.master_bill_no, "field 'msterBillNo'", TextView.class);
    holder.shipping = Utils.findRequiredViewAsType(source, R.id.shipping, "field 'shipping'", TextView.class);
    holder.billType = Utils.findRequiredViewAsType(source, R.id.bill_type, "field 'billType'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
    holder.fcStatus = Utils.findRequiredViewAsType(source, R.id.fcStatus, "field 'fcStatus'", TextView.class);
    holder.transStatus = Utils.findRequiredViewAsType(source, R.id.transStatus, "field 'transStatus'", TextView.class);
    // The cast requires btn_layout to be a LinearLayout or a subclass of it; any other view class
    // makes the cast check throw.
    holder.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    holder.statusIcons = Utils.findRequiredView(source, R.id.status_icons, "field 'statusIcons'");
    holder.edoRecv = Utils.findRequiredViewAsType(source, R.id.status_edo_recv, "field 'edoRecv'", ImageView.class);
    holder.eirRecv = Utils.findRequiredViewAsType(source, R.id.status_eir_recv, "field 'eirRecv'", ImageView.class);
    holder.edoSend = Utils.findRequiredViewAsType(source, R.id.status_edo_send, "field 'edoSend'", ImageView.class);
    holder.eirSend = Utils.findRequiredViewAsType(source, R.id.status_eir_send, "field 'eirSend'", ImageView.class);
    holder.deposit = Utils.findRequiredViewAsType(source, R.id.status_deposit, "field 'deposit'", ImageView.class);
    holder.question = Utils.findRequiredViewAsType(source, R.id.status_question, "field 'question'", ImageView.class);
  }

  @Override
  public void unbind() {
    HuodaiMainInnerFragment.HuoDaiWorkAdapter.HuoDaiWorkViewHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the holder reference first makes any later unbind call throw at the check above. The
    // fields cleared below match the constructor's list one for one, so a view added to one list
    // must also be added to the other.
    holder = null;

    target.apply1 = null;
    target.apply2 = null;
    target.apply3 = null;
    target.viewBatchSelect = null;
    target.boxSelected = null;
    target.status = null;
    target.billNo = null;
    target.msterBillNo = null;
    target.shipping = null;
    target.billType = null;
    target.time = null;
    target.fcStatus = null;
    target.transStatus = null;
    target.btnLayout = null;
    target.statusIcons = null;
    target.edoRecv = null;
    target.eirRecv = null;
    target.edoSend = null;
    target.eirSend = null;
    target.deposit = null;
    target.question = null;
  }
}
