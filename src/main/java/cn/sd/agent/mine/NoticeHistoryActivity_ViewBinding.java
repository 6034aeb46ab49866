/*
 * Binds the activity's refresh layout, list and three error-state views from its content view by
 * id, and clears them on unbind. The constructor casts each found view to its field's type.
 * NoticeHistoryActivity.freeMe calls unbind through the Unbinder that ButterKnife.bind returned in
 * initUI. unbind can run only once: a second call sees a null target and throws
 * IllegalStateException.
 */
package cn.sd.agent.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taobao.weex.R;

public class NoticeHistoryActivity_ViewBinding implements Unbinder {
  private NoticeHistoryActivity target;

  public NoticeHistoryActivity_ViewBinding(NoticeHistoryActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mErrorImg = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.error_img, "field 'mErrorImg'", ImageView.class);
    target.mTabError = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.error, "field 'mTabError'", LinearLayout.class);
    target.mErrorTip = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.error_tip, "field 'mErrorTip'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail fast.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.mErrorImg = null;
    target.mTabError = null;
    target.mErrorTip = null;
  }
}
