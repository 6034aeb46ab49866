/*
 * Connects the partner-maintenance screen's views to its fields. Clicks on the search view reach
 * the activity's onClick through a DebouncingOnClickListener, which drops a tap that arrives right
 * after another. The search view is the only view given a listener here. It is also kept in
 * searchView, so unbind can remove its listener after clearing the four fields. A second unbind
 * throws.
 */
package cn.sd.agent.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendsMaintainActivity_ViewBinding implements Unbinder {
  private FriendsMaintainActivity target;

  private View searchView;

  public FriendsMaintainActivity_ViewBinding(final FriendsMaintainActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etComanyName = Utils.findRequiredViewAsType(source, R.id.et_compname, "field 'etComanyName'", EditText.class);
    target.searchResultRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_result, "field 'searchResultRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendsMaintainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.etComanyName = null;
    target.searchResultRV = null;
    target.refreshLayout = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
