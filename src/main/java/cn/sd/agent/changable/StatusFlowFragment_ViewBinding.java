/*
 * Binds the status-flow fragment's refresh container, error image, error tip and list from its
 * root view, and clears those fields in unbind, which throws if called a second time.
 */
package cn.sd.agent.changable;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StatusFlowFragment_ViewBinding implements Unbinder {
  private StatusFlowFragment target;

  public StatusFlowFragment_ViewBinding(StatusFlowFragment target, View source) {
    this.target = target;

    // Fails unless status_refreshlayout in the inflated layout is a SmartRefreshLayout or a
    // subclass of it.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.status_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mErrorImg = Utils.findRequiredViewAsType(source, R.id.tab_error_img, "field 'mErrorImg'", ImageView.class);
    target.mErrorTip = Utils.findRequiredViewAsType(source, R.id.tab_error_tip, "field 'mErrorTip'", TextView.class);
    target.flowList = Utils.findRequiredViewAsType(source, R.id.status_list, "field 'flowList'", ListView.class);
  }

  @Override
  public void unbind() {
    StatusFlowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mErrorImg = null;
    target.mErrorTip = null;
    target.flowList = null;
  }
}
