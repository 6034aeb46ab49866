/*
 * Wires the archive screen's search button, filter box, result list and refresh layout into the
 * fragment's fields. It also routes search clicks to the fragment's onClick. The binding keeps the
 * search view so unbind can remove the click listener it installed before nulling the fields.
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

public class ArchiveFragment_ViewBinding implements Unbinder {
  private ArchiveFragment target;

  private View searchView;

  public ArchiveFragment_ViewBinding(final ArchiveFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener drops clicks that come too soon after one it has just handled, so
    // a double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etComanyName = Utils.findRequiredViewAsType(source, R.id.et_compname, "field 'etComanyName'", EditText.class);
    target.searchResultRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_result, "field 'searchResultRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.taobao.weex.R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ArchiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.etComanyName = null;
    target.searchResultRV = null;
    target.refreshLayout = null;

    // searchView is kept only for this step; without it, the installed listener would still hold
    // the fragment through target after unbind.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
