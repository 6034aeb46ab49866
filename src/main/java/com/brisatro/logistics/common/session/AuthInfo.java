/*
 * Holds the result of an authentication check: a validity flag, an expiry, a ticket, a refresh
 * token, a message and a url. Only message and url have setters, so through this class the other
 * fields keep their Java defaults of false, 0 and null.
 */
package com.brisatro.logistics.common.session;

public class AuthInfo {
    private boolean valid;
    private long expireTime;
    private String ticket;
    private String refreshToken;
    private String message;
    private String url;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
