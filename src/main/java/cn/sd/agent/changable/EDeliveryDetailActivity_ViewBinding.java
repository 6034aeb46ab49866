/*
 * Attaches the two RecyclerViews of the detail screen to the activity fields edoInfos and
 * containerList when ButterKnife.bind(this) runs in initUI. It nulls them again on unbind, which
 * freeMe triggers through the stored Unbinder.
 */
package cn.sd.agent.changable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class EDeliveryDetailActivity_ViewBinding implements Unbinder {
  private EDeliveryDetailActivity target;

  public EDeliveryDetailActivity_ViewBinding(EDeliveryDetailActivity target, View source) {
    this.target = target;

    target.edoInfos = Utils.findRequiredViewAsType(source, R.id.edo_infos, "field 'edoInfos'", RecyclerView.class);
    target.containerList = Utils.findRequiredViewAsType(source, R.id.container_list, "field 'containerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EDeliveryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.edoInfos = null;
    target.containerList = null;
  }
}
