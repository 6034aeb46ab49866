/*
 * Connects a load-port suggestion row holder to its name TextView, failing if that view is absent
 * or of another type. unbind nulls target before clearing the field, so calling it a second time
 * throws IllegalStateException.
 */
package cn.sd.agent.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taobao.weex.R;

public class NewEntrustActivity$SourcePortAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private NewEntrustActivity.SourcePortAdapter.LocalViewHolder target;

  public NewEntrustActivity$SourcePortAdapter$LocalViewHolder_ViewBinding(
      NewEntrustActivity.SourcePortAdapter.LocalViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    NewEntrustActivity.SourcePortAdapter.LocalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
