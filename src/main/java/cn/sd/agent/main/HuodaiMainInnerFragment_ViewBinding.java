/*
 * Connects a HuodaiMainInnerFragment to its page layout: the list, the refresh container, the
 * search box, the error panel, the batch confirm and cancel controls, and four clickable views.
 * Filter, clear-search, add-entrust and search all send clicks to the fragment's one onClick,
 * which has to switch on view id. The filter and clear-search views are stored on the fragment and
 * also kept here for removing listeners, while add-entrust and search are kept only here. unbind
 * nulls the fields, removes the listeners, and can run only once.
 */
package cn.sd.agent.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taobao.weex.R;

public class HuodaiMainInnerFragment_ViewBinding implements Unbinder {
  private HuodaiMainInnerFragment fragment;

  private View filterButton;

  private View delSearchButton;

  private View addEntrustButton;

  private View searchButton;

  public HuodaiMainInnerFragment_ViewBinding(final HuodaiMainInnerFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the listener. The view is cast to RelativeLayout for
    // the fragment field, and the same uncast view is kept here for unbind.
    view = Utils.findRequiredView(source, cn.sd.singlewindow.R.id.filter, "field 'filter' and method 'onClick'");
    fragment.filter = Utils.castView(view, cn.sd.singlewindow.R.id.filter, "field 'filter'", RelativeLayout.class);
    this.filterButton = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // dispatched, so a fast double tap on filter runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.contentRoot = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.content_root, "field 'contentRoot'", LinearLayout.class);
    fragment.header = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.header, "field 'header'", RelativeLayout.class);
    fragment.searchName = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.search_name, "field 'searchName'", EditText.class);
    fragment.mErrorImg = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.news_tab_error_img, "field 'mErrorImg'", ImageView.class);
    fragment.mTabError = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.news_tab_error, "field 'mTabError'", LinearLayout.class);
    fragment.mErrorTip = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.news_tab_error_tip, "field 'mErrorTip'", TextView.class);
    fragment.littleRoundDot = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.little_round_dot, "field 'littleRoundDot'", ImageView.class);
    // Uses the same pattern as filter: the clear-search image is both the fragment's delSearch
    // field and a click target sent to onClick.
    view = Utils.findRequiredView(source, cn.sd.singlewindow.R.id.search_chacha, "field 'delSearch' and method 'onClick'");
    fragment.delSearch = Utils.castView(view, cn.sd.singlewindow.R.id.search_chacha, "field 'delSearch'", ImageView.class);
    this.delSearchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    // sure_or_cancel is looked up without a type, while the confirm and cancel views are typed as
    // TextView. None of the three get click listeners here.
    fragment.viewBatchSureOrCancel = Utils.findRequiredView(source, cn.sd.singlewindow.R.id.sure_or_cancel, "field 'viewBatchSureOrCancel'");
    fragment.tvBatchSure = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.batch_sure, "field 'tvBatchSure'", TextView.class);
    fragment.tvBatchCancel = Utils.findRequiredViewAsType(source, cn.sd.singlewindow.R.id.batch_cancel, "field 'tvBatchCancel'", TextView.class);
    // The fragment has no field for add-entrust or search, so only this binding holds these two
    // views, which lets unbind clear their listeners.
    view = Utils.findRequiredView(source, cn.sd.singlewindow.R.id.add_entrust, "method 'onClick'");
    addEntrustButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.sd.singlewindow.R.id.search, "method 'onClick'");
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
    HuodaiMainInnerFragment target = fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.filter = null;
    target.contentRoot = null;
    target.header = null;
    target.searchName = null;
    target.mErrorImg = null;
    target.mTabError = null;
    target.mErrorTip = null;
    target.littleRoundDot = null;
    target.delSearch = null;
    target.viewBatchSureOrCancel = null;
    target.tvBatchSure = null;
    target.tvBatchCancel = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // the fragment reachable after unbind.
    filterButton.setOnClickListener(null);
    filterButton = null;
    delSearchButton.setOnClickListener(null);
    delSearchButton = null;
    addEntrustButton.setOnClickListener(null);
    addEntrustButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
