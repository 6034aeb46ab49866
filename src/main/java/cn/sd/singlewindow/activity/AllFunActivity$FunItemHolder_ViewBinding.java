/*
 * Binds the icon and label of an AllFunActivity.FunItemHolder from its item view and releases them
 * on unbind, with the same bind-once, unbind-once rule as the module row binding.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class AllFunActivity$FunItemHolder_ViewBinding implements Unbinder {
  private AllFunActivity.FunItemHolder target;

  @UiThread
  public AllFunActivity$FunItemHolder_ViewBinding(AllFunActivity.FunItemHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes these lookups throw, so the item layout must
    // contain both views.
    target.icon = Utils.findRequiredViewAsType(source, R.id.aa_fun_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.aa_fun_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFunActivity.FunItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
  }
}
