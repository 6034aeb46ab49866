/*
 * Fills the text and image fields of a LogisticsFunctionAdapter row holder from its item view, and
 * clears them again on unbind. Both lookups are required, so a row layout without the text or
 * image view fails when the holder is built. A second unbind throws because the target is already
 * cleared.
 */
package cn.sd.singlewindow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class LogisticsFunctionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LogisticsFunctionAdapter.MyViewHolder target;

  @UiThread
  public LogisticsFunctionAdapter$MyViewHolder_ViewBinding(LogisticsFunctionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsFunctionAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
