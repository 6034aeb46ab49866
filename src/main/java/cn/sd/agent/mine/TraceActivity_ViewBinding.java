/*
 * Binds TraceActivity's list and refresh layout from its content view by id and clears both on
 * unbind. Each found view is cast to its field's type. unbind can run only once; a second call
 * sees a null target and throws IllegalStateException.
 */
package cn.sd.agent.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TraceActivity_ViewBinding implements Unbinder {
  private TraceActivity target;

  public TraceActivity_ViewBinding(TraceActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TraceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
