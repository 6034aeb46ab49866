/*
 * Binds one trace row's status dot image and its two text views to the holder's fields, and clears
 * them on unbind. Each view is found in the row by id and cast to its field's type. unbind can run
 * once; a second call sees a null target and throws IllegalStateException.
 */
package cn.sd.agent.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class TraceActivity$LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private TraceActivity.LocalAdapter.LocalViewHolder target;

  public TraceActivity$LocalAdapter$LocalViewHolder_ViewBinding(TraceActivity.LocalAdapter.LocalViewHolder target,
      View source) {
    this.target = target;

    target.statusDot = Utils.findRequiredViewAsType(source, R.id.status_dot, "field 'statusDot'", ImageView.class);
    target.currStatus = Utils.findRequiredViewAsType(source, R.id.curr_status, "field 'currStatus'", TextView.class);
    target.operationDate = Utils.findRequiredViewAsType(source, R.id.operation_date, "field 'operationDate'", TextView.class);
  }

  @Override
  public void unbind() {
    TraceActivity.LocalAdapter.LocalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusDot = null;
    target.currStatus = null;
    target.operationDate = null;
  }
}
