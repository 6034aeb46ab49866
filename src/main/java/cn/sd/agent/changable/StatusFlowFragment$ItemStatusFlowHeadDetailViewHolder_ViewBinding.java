/*
 * Wires the views of one status-flow head-detail item into its view holder and later lets them go.
 * The constructor looks up each view under the given source view by resource id and assigns it to
 * the holder field of the same meaning: a TextView and a LinearLayout for each of nine values,
 * plus the item's outer LinearLayout. unbind may be called once, after which the holder no longer
 * references any of these views.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StatusFlowFragment$ItemStatusFlowHeadDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private StatusFlowFragment.ItemStatusFlowHeadDetailViewHolder target;

  /**
   * source must be a view whose subtree contains every id used below; binding runs eagerly, so a
   * layout lacking any one of them fails here rather than later when the holder touches the field.
   */
  public StatusFlowFragment$ItemStatusFlowHeadDetailViewHolder_ViewBinding(
      StatusFlowFragment.ItemStatusFlowHeadDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the
    // requested class; the quoted string names the field in that error message.
    target.useContEnteNameTxt = Utils.findRequiredViewAsType(source, R.id.useContEnteName_txt, "field 'useContEnteNameTxt'", TextView.class);
    target.useContEnteNameLayout = Utils.findRequiredViewAsType(source, R.id.useContEnteName_layout, "field 'useContEnteNameLayout'", LinearLayout.class);
    target.forwarderNameTxt = Utils.findRequiredViewAsType(source, R.id.forwarderName_txt, "field 'forwarderNameTxt'", TextView.class);
    target.forwarderNameLayout = Utils.findRequiredViewAsType(source, R.id.forwarderName_layout, "field 'forwarderNameLayout'", LinearLayout.class);
    target.applyDepositTimeTxt = Utils.findRequiredViewAsType(source, R.id.applyDepositTime_txt, "field 'applyDepositTimeTxt'", TextView.class);
    target.applyDepositTimeLayout = Utils.findRequiredViewAsType(source, R.id.applyDepositTime_layout, "field 'applyDepositTimeLayout'", LinearLayout.class);
    target.depositCompleteTimeTxt = Utils.findRequiredViewAsType(source, R.id.depositCompleteTime_txt, "field 'depositCompleteTimeTxt'", TextView.class);
    target.depositCompleteTimeLayout = Utils.findRequiredViewAsType(source, R.id.depositCompleteTime_layout, "field 'depositCompleteTimeLayout'", LinearLayout.class);
    target.enteNmOfRealDepositTxt = Utils.findRequiredViewAsType(source, R.id.enteNmOfRealDeposit_txt, "field 'enteNmOfRealDepositTxt'", TextView.class);
    target.enteNmOfRealDepositLayout = Utils.findRequiredViewAsType(source, R.id.enteNmOfRealDeposit_layout, "field 'enteNmOfRealDepositLayout'", LinearLayout.class);
    target.depositNameTxt = Utils.findRequiredViewAsType(source, R.id.depositName_txt, "field 'depositNameTxt'", TextView.class);
    target.depositNameLayout = Utils.findRequiredViewAsType(source, R.id.depositName_layout, "field 'depositNameLayout'", LinearLayout.class);
    target.holdEnteNameTxt = Utils.findRequiredViewAsType(source, R.id.holdEnteName_txt, "field 'holdEnteNameTxt'", TextView.class);
    target.holdEnteNameLayout = Utils.findRequiredViewAsType(source, R.id.holdEnteName_layout, "field 'holdEnteNameLayout'", LinearLayout.class);
    target.enteNmOfAllowDepositTxt = Utils.findRequiredViewAsType(source, R.id.enteNmOfAllowDeposit_txt, "field 'enteNmOfAllowDepositTxt'", TextView.class);
    target.enteNmOfAllowDepositLayout = Utils.findRequiredViewAsType(source, R.id.enteNmOfAllowDeposit_layout, "field 'enteNmOfAllowDepositLayout'", LinearLayout.class);
    target.transRecvEnteNameTxt = Utils.findRequiredViewAsType(source, R.id.transRecvEnteName_txt, "field 'transRecvEnteNameTxt'", TextView.class);
    target.transRecvEnteNameLayout = Utils.findRequiredViewAsType(source, R.id.transRecvEnteName_layout, "field 'transRecvEnteNameLayout'", LinearLayout.class);
    // Outer container of the item, bound last; any field added to this constructor needs a
    // matching null assignment in unbind so it is released too.
    target.itemStatusFlowHeadDetailLayout = Utils.findRequiredViewAsType(source, R.id.itemStatusFlowHeadDetailLayout, "field 'itemStatusFlowHeadDetailLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StatusFlowFragment.ItemStatusFlowHeadDetailViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding stops referencing the holder even though
    // the local copy is still used below.
    this.target = null;

    // Every field assigned in the constructor is reset to null here, so a holder that outlives its
    // item view no longer keeps these views reachable.
    target.useContEnteNameTxt = null;
    target.useContEnteNameLayout = null;
    target.forwarderNameTxt = null;
    target.forwarderNameLayout = null;
    target.applyDepositTimeTxt = null;
    target.applyDepositTimeLayout = null;
    target.depositCompleteTimeTxt = null;
    target.depositCompleteTimeLayout = null;
    target.enteNmOfRealDepositTxt = null;
    target.enteNmOfRealDepositLayout = null;
    target.depositNameTxt = null;
    target.depositNameLayout = null;
    target.holdEnteNameTxt = null;
    target.holdEnteNameLayout = null;
    target.enteNmOfAllowDepositTxt = null;
    target.enteNmOfAllowDepositLayout = null;
    target.transRecvEnteNameTxt = null;
    target.transRecvEnteNameLayout = null;
    target.itemStatusFlowHeadDetailLayout = null;
  }
}
