/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): the served
 * 2.x SmartRefreshLayout under the 1.x name, taking the 1.x listeners. Written for this project, not
 * the library's code.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The 2.x layout does the work; the 1.x listeners are 2.x listeners too, so they are handed on as they are.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    // 1.x came with a default header and footer; the 2.x kernel has none, and without them a pull loads nothing.
    static {
        setDefaultRefreshHeaderCreator((context, layout) -> new com.scwang.smart.refresh.header.MaterialHeader(context));
        setDefaultRefreshFooterCreator((context, layout) -> new DefaultFooter(context));
    }

    /** The default footer: a line of text shown while a pull-up loads. */
    static class DefaultFooter extends SimpleComponent implements RefreshFooter {
        DefaultFooter(Context context) {
            super(context, null, 0);
            TextView text = new TextView(context);
            text.setText("加载中...");
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(text, params);
            setGravity(Gravity.CENTER);
        }
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(listener);
        return this;
    }
}
