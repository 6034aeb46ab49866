/*
 * Looks up eight views in EntrustInfoActivity's layout by resource id and stores each in the
 * matching activity field as an ImageView or TextView; unbind later nulls those same fields. The
 * constructor needs the content view to be in place already, and unbind may run only once per
 * binding.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class EntrustInfoActivity_ViewBinding implements Unbinder {
  private EntrustInfoActivity target;

  public EntrustInfoActivity_ViewBinding(EntrustInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a broken layout shows up at bind time.
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
    target.barCode = Utils.findRequiredViewAsType(source, R.id.bar_code, "field 'barCode'", ImageView.class);
    target.cardCode = Utils.findRequiredViewAsType(source, R.id.card_code, "field 'cardCode'", TextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.codeNum = Utils.findRequiredViewAsType(source, R.id.code_num, "field 'codeNum'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupCreditNo = Utils.findRequiredViewAsType(source, R.id.group_credit_no, "field 'groupCreditNo'", TextView.class);
  }

  @Override
  public void unbind() {
    EntrustInfoActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCode = null;
    target.barCode = null;
    target.cardCode = null;
    target.contactName = null;
    target.contactPhone = null;
    target.codeNum = null;
    target.groupName = null;
    target.groupCreditNo = null;
  }
}
