/*
 * Stand-in for SmartRefreshLayout 1.x listener.OnLoadMoreListener: a 2.x OnLoadMoreListener whose
 * 2.x callback hands on to the 1.x onLoadMore(RefreshLayout). Written for this project, not the library's code.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Pull-up load-more callback with the 1.x RefreshLayout parameter.
 */
public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);

    // The 2.x layout calls this with itself, which is the 1.x SmartRefreshLayout.
    @Override
    default void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
