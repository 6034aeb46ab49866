/*
 * Connects a SelectAreaAdapter.ViewHolder's name field to the view with id text, and nulls it on
 * unbind. unbind throws on a second call because target is already cleared.
 */
package cn.sd.singlewindow.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SelectAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectAreaAdapter.ViewHolder target;

  @UiThread
  public SelectAreaAdapter$ViewHolder_ViewBinding(SelectAreaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.text, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAreaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
