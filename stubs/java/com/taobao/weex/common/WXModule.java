/*
 * Stand-in for weex com.taobao.weex.common.WXModule. Written for this project, not the library's code.
 */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/**
 * Base of native modules that script pages call; the host sets mWXSDKInstance before calling.
 */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
