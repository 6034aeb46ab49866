/*
 * Stand-in for SmartRefreshLayout 1.x api.RefreshLayout: the 1.x interface name on top of the
 * served 2.x interface (com.scwang.smart.refresh.layout.api.RefreshLayout), so finishRefresh,
 * finishLoadMore, setEnableRefresh ... come from 2.x. Written for this project, not the library's code.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The 1.x refresh layout interface; adds the setters that take the 1.x listeners.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);
}
