/*
 * Wires a group row's name label and arrow icon into an EquipAdapter group holder, and nulls both
 * fields on unbind, which may be called only once.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class EReceiptListActivity$EquipAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private EReceiptListActivity.EquipAdapter.GroupViewHolder target;

  public EReceiptListActivity$EquipAdapter$GroupViewHolder_ViewBinding(EReceiptListActivity.EquipAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a different view type there.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupArrow = Utils.findRequiredViewAsType(source, R.id.group_arrow, "field 'groupArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    EReceiptListActivity.EquipAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind throw.
    this.target = null;

    target.groupName = null;
    target.groupArrow = null;
  }
}
