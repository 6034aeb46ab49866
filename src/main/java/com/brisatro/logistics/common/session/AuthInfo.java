package com.brisatro.logistics.common.session;

public class AuthInfo {
    private boolean valid;
    private long expireTime;
    private String ticket;
    private String refreshToken;

    public String getTicket() {
        return ticket;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public boolean getValid() {
        return valid;
    }
}
