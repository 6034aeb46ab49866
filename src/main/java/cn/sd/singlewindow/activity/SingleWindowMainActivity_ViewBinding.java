/*
 * Binds SingleWindowMainActivity's tab labels, pager and tab icons to views under a root view, and
 * routes taps on the three tab containers to the activity's onClick. Each container gets a
 * debouncing listener and is kept in a field so unbind can detach it later. unbind nulls the
 * activity's seven bound view fields, removes the three listeners and drops the kept views. It
 * throws if called a second time.
 */
package cn.sd.singlewindow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SingleWindowMainActivity_ViewBinding implements Unbinder {
  private SingleWindowMainActivity target;

  private View viewHomeTab;

  private View viewNewsTab;

  private View viewMineTab;

  public SingleWindowMainActivity_ViewBinding(final SingleWindowMainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, while the per-tab fields keep their own references.
    View view;
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.main_info, "field 'mInfo'", TextView.class);
    target.mCommunity = Utils.findRequiredViewAsType(source, R.id.main_community, "field 'mCommunity'", TextView.class);
    target.mMine = Utils.findRequiredViewAsType(source, R.id.main_mine, "field 'mMine'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mPager'", ViewPager.class);
    target.homeImg = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'homeImg'", ImageView.class);
    target.newsImg = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'newsImg'", ImageView.class);
    target.mineImg = Utils.findRequiredViewAsType(source, R.id.mine_img, "field 'mineImg'", ImageView.class);
    // The home, news and mine containers all forward to one onClick, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.home_tab, "method 'onClick'");
    viewHomeTab = view;
    // DebouncingOnClickListener ignores a tap that comes too quickly after an earlier one before
    // it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_tab, "method 'onClick'");
    viewNewsTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab, "method 'onClick'");
    viewMineTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SingleWindowMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind reach the throw above.
    this.target = null;

    target.mInfo = null;
    target.mCommunity = null;
    target.mMine = null;
    target.mPager = null;
    target.homeImg = null;
    target.newsImg = null;
    target.mineImg = null;

    // The anonymous listeners capture the activity, so removing them from the views releases those
    // references.
    viewHomeTab.setOnClickListener(null);
    viewHomeTab = null;
    viewNewsTab.setOnClickListener(null);
    viewNewsTab = null;
    viewMineTab.setOnClickListener(null);
    viewMineTab = null;
  }
}
