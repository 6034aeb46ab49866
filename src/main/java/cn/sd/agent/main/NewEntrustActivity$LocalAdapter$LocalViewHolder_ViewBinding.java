/*
 * Connects a container-table row holder to its views: the constructor looks up the left, middle
 * and right TextViews in the row view by id, failing if one is absent or of another type, and
 * unbind clears them again. unbind nulls target before clearing, so a second call throws
 * IllegalStateException rather than touching a released holder.
 */
package cn.sd.agent.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.base.R;

public class NewEntrustActivity$LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private NewEntrustActivity.LocalAdapter.LocalViewHolder target;

  public NewEntrustActivity$LocalAdapter$LocalViewHolder_ViewBinding(
      NewEntrustActivity.LocalAdapter.LocalViewHolder target, View source) {
    this.target = target;

    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
    target.middle = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.middle, "field 'middle'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
  }

  @Override
  public void unbind() {
    NewEntrustActivity.LocalAdapter.LocalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.middle = null;
    target.right = null;
  }
}
