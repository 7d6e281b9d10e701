// Stand-in for the QQ sign-in SDK (com.tencent.tauth / com.tencent.connect): no registry serves it, and QQ sign-in
// is an outside sign-in service. This plain stand-in does not reach any network: its login completes with the identity
// of a fixed test account (Tencent.Account, which a test may change), so the project's code runs; only the members
// the code calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ sign-in of an app. login answers, on the main thread after the call returns, with the identity of Account.
 */
public class Tencent {

    /**
     * The QQ account that signs in: a fixed test account. A test may set other values; with openId null the sign-in
     * fails (onError), as when the user has no QQ account.
     */
    public static class Account {
        public static String openId = "6A1D3C5E7F9B2D4F6A8C0E2B4D6F8A0C";
        public static String accessToken = "3F31E493B8F6468126F5C8827AA290F2";
        public static String expiresIn = "7776000";
        public static String nickname = "QQ测试用户";
        public static String figureUrl = "";
    }

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        // Each call gives a new instance with an empty session, while the SDK keeps one instance
        // per app id, so a session set on one instance is not seen through another here.
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    /**
     * Signs in; the listener gets a JSONObject with openid, access_token and expires_in, or an error. The session of this
     * instance is set by the caller (setOpenId, setAccessToken), as the answer gives it.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (Account.openId == null) {
                    listener.onError(new UiError(-1, "登录失败", "no QQ account signed in"));
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("openid", Account.openId);
                    response.put("access_token", Account.accessToken);
                    response.put("expires_in", Account.expiresIn);
                    listener.onComplete(response);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    /**
     * Hands a result of the sign-in's own activity to the listener. The stand-in's login starts no activity, so no
     * result is its own: it returns false and leaves the result to the caller.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String token, String expiresIn) {
        mToken.setAccessToken(token, expiresIn);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /** Ends the session of this instance. */
    public void logout(Context context) {
        mToken.clear();
    }
}
