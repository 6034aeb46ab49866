/*
 * Stand-in for Umeng push com.umeng.message.IUmengRegisterCallback. Written for this project, not the library's code.
 */
package com.umeng.message;

/**
 * Result of PushAgent.register: the device token, or the failure codes.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
