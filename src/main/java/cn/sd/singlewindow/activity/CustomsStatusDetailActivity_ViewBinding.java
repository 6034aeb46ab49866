/*
 * Assigns the detail activity's list, arrow and description fields from the root view and sets
 * them back to null in unbind, which throws if called a second time.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class CustomsStatusDetailActivity_ViewBinding implements Unbinder {
  private CustomsStatusDetailActivity target;

  public CustomsStatusDetailActivity_ViewBinding(CustomsStatusDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.statusArrow = Utils.findRequiredViewAsType(source, R.id.status_spread, "field 'statusArrow'", ImageView.class);
    // The description is bound as a plain View with no type check, since only its visibility is
    // used.
    target.statusContent = Utils.findRequiredView(source, R.id.status_description, "field 'statusContent'");
  }

  @Override
  public void unbind() {
    CustomsStatusDetailActivity target = this.target;
    // A second unbind fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.statusArrow = null;
    target.statusContent = null;
  }
}
