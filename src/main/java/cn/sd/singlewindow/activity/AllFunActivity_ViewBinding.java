/*
 * Binds AllFunActivity's top row, tab strip and list by id, and routes taps on the back arrow to
 * onViewClick through a debouncing listener. unbind clears those fields, detaches the listener and
 * throws if called a second time.
 */
package cn.sd.singlewindow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

import com.google.android.material.tabs.TabLayout;

public class AllFunActivity_ViewBinding implements Unbinder {
  private AllFunActivity target;

  private View backView;

  @UiThread
  public AllFunActivity_ViewBinding(final AllFunActivity target, View source) {
    this.target = target;

    target.funAllTop = Utils.findRequiredView(source, R.id.aa_fun_all_top, "field 'funAllTop'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.aa_fun_all_tab, "field 'tabLayout'", TabLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.aa_fun_all_recycler, "field 'recycler'", RecyclerView.class);
    // The back view is held here so that unbind can remove its listener, since the activity keeps
    // no field for it.
    backView = Utils.findRequiredView(source, R.id.aa_fun_all_back, "method 'onViewClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.funAllTop = null;
    target.tabLayout = null;
    target.recycler = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
