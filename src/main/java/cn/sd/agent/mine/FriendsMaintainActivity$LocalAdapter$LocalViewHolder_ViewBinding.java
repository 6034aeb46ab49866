/*
 * Binds one partner-list row. Each of the nine TextViews is looked up in the row view by its id
 * and stored in the matching holder field. findRequiredViewAsType throws if a view is missing or
 * has another type, so the row layout must contain every id. LocalViewHolder's constructor runs
 * this through ButterKnife.bind(this, view). unbind clears the same nine fields and the stored
 * target, so a second call fails.
 */
package cn.sd.agent.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class FriendsMaintainActivity$LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private FriendsMaintainActivity.LocalAdapter.LocalViewHolder target;

  public FriendsMaintainActivity$LocalAdapter$LocalViewHolder_ViewBinding(
      FriendsMaintainActivity.LocalAdapter.LocalViewHolder target, View source) {
    this.target = target;

    // The quoted text is only the label used in the exception message when a lookup fails.
    target.compname = Utils.findRequiredViewAsType(source, R.id.compname, "field 'compname'", TextView.class);
    target.orgcode9 = Utils.findRequiredViewAsType(source, R.id.orgcode9, "field 'orgcode9'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.contacstPerson = Utils.findRequiredViewAsType(source, R.id.contacst_person, "field 'contacstPerson'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.compnameType = Utils.findRequiredViewAsType(source, R.id.compname_type, "field 'compnameType'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendsMaintainActivity.LocalAdapter.LocalViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.compname = null;
    target.orgcode9 = null;
    target.status = null;
    target.contacstPerson = null;
    target.phone = null;
    target.compnameType = null;
    target.city = null;
    target.delete = null;
    target.edit = null;
  }
}
