/*
 * Looks up the activity's expandable list by id when the activity is bound, and nulls that field
 * on unbind; a second unbind throws.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class EReceiptListActivity_ViewBinding implements Unbinder {
  private EReceiptListActivity target;

  public EReceiptListActivity_ViewBinding(EReceiptListActivity target, View source) {
    this.target = target;

    // Throws if the content view has no view with this id or it is not an ExpandableListView.
    target.containers = Utils.findRequiredViewAsType(source, R.id.containers, "field 'containers'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    EReceiptListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containers = null;
  }
}
