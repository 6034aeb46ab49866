/*
 * Attaches a HuodaiMainFragment to its views. The tab strip and pager fields are filled from the
 * source view. The add-entrust and search buttons get listeners that both call the fragment's
 * onClick, which tells the two apart by view id.
 */
package cn.sd.agent.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.widget.MyViewPager;

import com.google.android.material.tabs.TabLayout;

public class HuodaiMainFragment_ViewBinding implements Unbinder {
  private HuodaiMainFragment fragment;

  private View addEntrustButton;

  private View searchButton;

  public HuodaiMainFragment_ViewBinding(final HuodaiMainFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.add_entrust, "method 'onClick'");
    // Kept here only so that unbind can remove the listener, since the fragment has no field for
    // this button.
    addEntrustButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    this.searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HuodaiMainFragment target = fragment;
    // The fragment reference is cleared on the first call, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.tabLayout = null;
    target.viewPager = null;

    addEntrustButton.setOnClickListener(null);
    addEntrustButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
