/*
 * Stand-in for SmartRefreshLayout 1.x header.MaterialHeader: the served 2.x MaterialHeader
 * (com.scwang.smart.refresh.header.MaterialHeader) under the 1.x name. Written for this project,
 * not the library's code.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Material-style pull-down header, placed in layouts as a child of the SmartRefreshLayout.
 */
public class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader {

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
