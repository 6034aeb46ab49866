/*
 * Fills the three view fields of an AllFunActivity.FunHolder by looking up ids in its item view,
 * and empties them again on unbind. The constructor must run on the UI thread before the holder's
 * fields are read, and unbind may run only once.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class AllFunActivity$FunHolder_ViewBinding implements Unbinder {
  private AllFunActivity.FunHolder target;

  @UiThread
  public AllFunActivity$FunHolder_ViewBinding(AllFunActivity.FunHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.aa_fun_module_name, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.aa_fun_item_grid, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.aa_fun_item_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFunActivity.FunHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind finds null here and
    // throws instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
