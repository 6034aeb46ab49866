/*
 * Stand-in for SmartRefreshLayout 1.x listener.OnRefreshListener: a 2.x OnRefreshListener whose
 * 2.x callback hands on to the 1.x onRefresh(RefreshLayout). Written for this project, not the library's code.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Pull-down refresh callback with the 1.x RefreshLayout parameter.
 */
public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);

    // The 2.x layout calls this with itself, which is the 1.x SmartRefreshLayout.
    @Override
    default void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}
