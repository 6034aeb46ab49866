/*
 * Connects a StatusDetailInnerViewHolder's detailInner TextView to its view by id, and nulls it on
 * unbind. A second unbind throws because target is cleared on the first call.
 */
package cn.sd.singlewindow.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StatusDetailInnerAdapter$StatusDetailInnerViewHolder_ViewBinding implements Unbinder {
  private StatusDetailInnerAdapter.StatusDetailInnerViewHolder target;

  @UiThread
  public StatusDetailInnerAdapter$StatusDetailInnerViewHolder_ViewBinding(
      StatusDetailInnerAdapter.StatusDetailInnerViewHolder target, View source) {
    this.target = target;

    target.detailInner = Utils.findRequiredViewAsType(source, R.id.detail_inner, "field 'detailInner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusDetailInnerAdapter.StatusDetailInnerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailInner = null;
  }
}
