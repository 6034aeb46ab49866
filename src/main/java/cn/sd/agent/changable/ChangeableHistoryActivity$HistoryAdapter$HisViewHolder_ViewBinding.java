/*
 * Connects a history row holder to its item view by looking up the vessel name, voyage, agent,
 * date and validity text views by id and assigning them to the holder's five fields. unbind clears
 * those fields and throws if called a second time, since the holder reference is nulled on the
 * first call.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class ChangeableHistoryActivity$HistoryAdapter$HisViewHolder_ViewBinding implements Unbinder {
  private ChangeableHistoryActivity.HistoryAdapter.HisViewHolder holder;

  public ChangeableHistoryActivity$HistoryAdapter$HisViewHolder_ViewBinding(
      ChangeableHistoryActivity.HistoryAdapter.HisViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is absent from the inflated row, and the message names the
    // field.
    holder.name = Utils.findRequiredViewAsType(source, R.id.vessel_name, "field 'name'", TextView.class);
    holder.order = Utils.findRequiredViewAsType(source, R.id.vessel_order, "field 'order'", TextView.class);
    holder.agent = Utils.findRequiredViewAsType(source, R.id.vessel_agent, "field 'agent'", TextView.class);
    holder.date = Utils.findRequiredViewAsType(source, R.id.vessel_date, "field 'date'", TextView.class);
    holder.valid = Utils.findRequiredViewAsType(source, R.id.vessel_valid, "field 'valid'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeableHistoryActivity.HistoryAdapter.HisViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.name = null;
    holder.order = null;
    holder.agent = null;
    holder.date = null;
    holder.valid = null;
  }
}
