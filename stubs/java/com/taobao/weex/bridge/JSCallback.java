/*
 * Stand-in for weex com.taobao.weex.bridge.JSCallback. Written for this project, not the library's code.
 */
package com.taobao.weex.bridge;

/**
 * Answers a script call once with data.
 */
public interface JSCallback {
    void invoke(Object data);
}
