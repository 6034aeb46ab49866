/*
 * Connects the fragment's four view fields to the inflated layout. The constructor looks up each
 * id in the source view through ButterKnife's required lookup, which fails when a view is missing
 * or of another type. unbind nulls the fields and the stored target.
 */
package cn.sd.singlewindow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SinglewindowNewsInnerFragment_ViewBinding implements Unbinder {
  private SinglewindowNewsInnerFragment target;

  public SinglewindowNewsInnerFragment_ViewBinding(SinglewindowNewsInnerFragment target,
      View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.news_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mErrorImg = Utils.findRequiredViewAsType(source, R.id.news_tab_error_img, "field 'mErrorImg'", ImageView.class);
    target.mErrorTip = Utils.findRequiredViewAsType(source, R.id.news_tab_error_tip, "field 'mErrorTip'", TextView.class);
    target.contList = Utils.findRequiredViewAsType(source, R.id.container_list, "field 'contList'", ListView.class);
  }

  @Override
  public void unbind() {
    SinglewindowNewsInnerFragment target = this.target;
    // A second unbind throws, so the fragment calls it once per view, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mErrorImg = null;
    target.mErrorTip = null;
    target.contList = null;
  }
}
