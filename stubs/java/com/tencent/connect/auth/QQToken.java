// Stand-in for the QQ sign-in SDK (com.tencent.tauth / com.tencent.connect): no registry serves it, and QQ sign-in
// is an outside sign-in service. This plain stand-in does not reach any network: its login completes with the identity
// of a fixed test account (Tencent.Account, which a test may change), so the project's code runs; only the members
// the code calls.
package com.tencent.connect.auth;

/**
 * The signed-in session of an app: open id, access token and when it expires.
 */
public class QQToken {

    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;
    private long mExpireTimeMillis;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /** Sets the token and its lifetime in seconds (as text); a lifetime that is no number makes it expired. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        mExpireTimeMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpireTimeMillis;
    }

    public void clear() {
        mOpenId = null;
        mAccessToken = null;
        mExpireTimeMillis = 0;
    }
}
