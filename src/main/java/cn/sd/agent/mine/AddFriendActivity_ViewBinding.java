/*
 * Connects AddFriendActivity's view fields to the views of a given layout and later releases them.
 * The constructor looks up each view by id, requiring it to exist and to have the expected type,
 * and assigns it to the matching field; unbind clears the same six fields.
 */
package cn.sd.agent.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    target.compname = Utils.findRequiredViewAsType(source, R.id.compname, "field 'compname'", EditText.class);
    target.creditCode = Utils.findRequiredViewAsType(source, R.id.credit_code, "field 'creditCode'", EditText.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.compType = Utils.findRequiredViewAsType(source, R.id.comp_type, "field 'compType'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.compname = null;
    target.creditCode = null;
    target.contact = null;
    target.phone = null;
    target.city = null;
    target.compType = null;
  }
}
