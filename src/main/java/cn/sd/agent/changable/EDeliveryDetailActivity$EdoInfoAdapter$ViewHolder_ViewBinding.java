/*
 * Binds the three views of an info row (the whole row, the key label and the value label) onto
 * EDeliveryDetailActivity.EdoInfoAdapter.ViewHolder. unbind clears them again and throws if it is
 * called a second time.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class EDeliveryDetailActivity$EdoInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EDeliveryDetailActivity.EdoInfoAdapter.ViewHolder target;

  public EDeliveryDetailActivity$EdoInfoAdapter$ViewHolder_ViewBinding(EDeliveryDetailActivity.EdoInfoAdapter.ViewHolder target,
          View source) {
    this.target = target;

    // The row is kept as a plain View because only its background color is changed, so no type
    // check is made.
    target.view = Utils.findRequiredView(source, R.id.edo_info_view, "field 'view'");
    target.key = Utils.findRequiredViewAsType(source, R.id.edo_info_key, "field 'key'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.edo_info_value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    EDeliveryDetailActivity.EdoInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.key = null;
    target.value = null;
  }
}
