package com.belvolio.logistics.bean;

/**
 * Result of a login, logout or token refresh; posted through EventBus and handed to LoginCallback.
 * Code 0 is success.
 */
public class LoginEvent {
    private int code;
    private String msg;

    public LoginEvent() {
    }

    public LoginEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
