/*
 * Connects the activity's four view fields to its layout and routes taps on the search view to the
 * activity's onClick. The search view is looked up once and cast to TextView for the field. It is
 * also kept in searchClickListener so that unbind can remove the listener it was given. unbind
 * nulls the fields and the kept view, and throws if called a second time.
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

public class ArchiveActivity2_ViewBinding implements Unbinder {
    private ArchiveActivity2 target;

    private View searchClickListener;

    public ArchiveActivity2_ViewBinding(ArchiveActivity2 target, View source) {
        this.target = target;

        // 查找并绑定 search 控件
        View viewSearch = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
        target.search = Utils.castView(viewSearch, R.id.search, "field 'search'", TextView.class);

        // 设置 onClick 事件
        searchClickListener = viewSearch;
        // The debouncing listener drops a repeat tap that arrives before the previous one has been
        // handled, so a quick double tap on search sends one request.
        viewSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // 绑定其他控件
        target.etComanyName = Utils.findRequiredViewAsType(source, R.id.et_compname, "field 'etComanyName'", EditText.class);
        target.searchResultRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_result, "field 'searchResultRV'", RecyclerView.class);
        // This id is taken from a different R class than the other lookups; binding fails unless a
        // view with it is in the inflated layout.
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.taobao.weex.R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ArchiveActivity2 activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // 解除绑定
        this.target = null;

        // 清空控件引用
        activity.search = null;
        activity.etComanyName = null;
        activity.searchResultRV = null;
        activity.refreshLayout = null;

        // 清除事件监听
        searchClickListener.setOnClickListener(null);
        searchClickListener = null;
    }
}
