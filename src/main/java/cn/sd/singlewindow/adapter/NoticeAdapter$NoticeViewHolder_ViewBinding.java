/*
 * Connects a NoticeViewHolder's title text and clickable container to views found by id, and nulls
 * them on unbind. A second unbind throws, because target is cleared on the first call.
 */
package cn.sd.singlewindow.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class NoticeAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.NoticeViewHolder target;

  @UiThread
  public NoticeAdapter$NoticeViewHolder_ViewBinding(NoticeAdapter.NoticeViewHolder target,
      View source) {
    this.target = target;

    target.firstNotice = Utils.findRequiredViewAsType(source, R.id.first_notice, "field 'firstNotice'", LinearLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeAdapter.NoticeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNotice = null;
    target.title1 = null;
  }
}
