/*
 * Connects a CustomsStatusDetailViewHolder's three view fields to the views in its item layout,
 * and clears them on unbind. The constructor looks up each view by id in source, and passes the
 * field name as the description used when a view is missing or has the wrong type. unbind works
 * once: it nulls target first, so a second call finds it null and throws.
 */
package cn.sd.singlewindow.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class CustomsStatusDetailAdapter$CustomsStatusDetailViewHolder_ViewBinding implements Unbinder {
  private CustomsStatusDetailAdapter.CustomsStatusDetailViewHolder target;

  @UiThread
  public CustomsStatusDetailAdapter$CustomsStatusDetailViewHolder_ViewBinding(
      CustomsStatusDetailAdapter.CustomsStatusDetailViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_status_detail_inner, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomsStatusDetailAdapter.CustomsStatusDetailViewHolder target = this.target;
    // Guards against a second unbind; the target is read into a local before the field is cleared
    // so its views can still be nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.status = null;
  }
}
