// Stand-in for the QQ sign-in SDK (com.tencent.tauth / com.tencent.connect): no registry serves it, and QQ sign-in
// is an outside sign-in service. This plain stand-in does not reach any network: its login completes with the identity
// of a fixed test account (Tencent.Account, which a test may change), so the project's code runs; only the members
// the code calls.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The QQ profile of the signed-in user.
 */
public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /**
     * Answers, on the main thread after the call returns, with a JSONObject holding nickname and figureurl_1 (the
     * head image) of the signed-in account, or an error when the session is not valid or is not that account's.
     */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (mToken == null || !mToken.isSessionValid() || !mToken.getOpenId().equals(Tencent.Account.openId)
                        || !mToken.getAccessToken().equals(Tencent.Account.accessToken)) {
                    listener.onError(new UiError(100016, "access token invalid", "the session is not signed in"));
                    return;
                }
                try {
                    // Only nickname and figureurl_1 are filled; the real QQ answer also carries
                    // fields such as gender and the other figureurl sizes.
                    JSONObject response = new JSONObject();
                    response.put("nickname", Tencent.Account.nickname);
                    response.put("figureurl_1", Tencent.Account.figureUrl);
                    listener.onComplete(response);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
