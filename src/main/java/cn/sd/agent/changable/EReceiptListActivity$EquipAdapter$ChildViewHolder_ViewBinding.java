/*
 * Wires a child row's five views into an EquipAdapter child holder and releases them again. The
 * constructor fills every field from the inflated row view, and unbind nulls them all; a binding
 * can be unbound only once.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class EReceiptListActivity$EquipAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private EReceiptListActivity.EquipAdapter.ChildViewHolder target;

  public EReceiptListActivity$EquipAdapter$ChildViewHolder_ViewBinding(EReceiptListActivity.EquipAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row has no view with this id or the view has another
    // class; the quoted text names the field in that error.
    target.childName = Utils.findRequiredViewAsType(source, R.id.child_name, "field 'childName'", TextView.class);
    target.childType = Utils.findRequiredViewAsType(source, R.id.child_type, "field 'childType'", TextView.class);
    target.childCntr = Utils.findRequiredViewAsType(source, R.id.child_cntr, "field 'childCntr'", TextView.class);
    target.childSoc = Utils.findRequiredViewAsType(source, R.id.child_soc, "field 'childSoc'", TextView.class);
    target.childArrow = Utils.findRequiredViewAsType(source, R.id.child_arrow, "field 'childArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    EReceiptListActivity.EquipAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind reaches the
    // exception above.
    this.target = null;

    target.childName = null;
    target.childType = null;
    target.childCntr = null;
    target.childSoc = null;
    target.childArrow = null;
  }
}
