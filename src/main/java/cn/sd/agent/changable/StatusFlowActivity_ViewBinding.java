/*
 * Binds StatusFlowActivity's view pager and page counter from its layout and nulls both on unbind.
 * The activity gets this binding through ButterKnife.bind in initUI and calls unbind from freeMe.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class StatusFlowActivity_ViewBinding implements Unbinder {
  private StatusFlowActivity target;

  public StatusFlowActivity_ViewBinding(StatusFlowActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.pageNum = Utils.findRequiredViewAsType(source, R.id.page_num, "field 'pageNum'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusFlowActivity target = this.target;
    // A second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageNum = null;
  }
}
