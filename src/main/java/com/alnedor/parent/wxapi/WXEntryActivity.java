/*
 * Runs when WeChat starts the app with a login result. onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp. A successful auth chains two async GETs:
 * the code is swapped for an access_token and openid, which are then used to fetch the user's
 * nickname and avatar. The result goes to the static LoginListener. Every path, success or
 * failure, ends in finish, and each failure also shows a toast.
 */
package com.alnedor.parent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alnedor.common.utils.HttpManager;
import com.alnedor.common.utils.OkHttpManager;
import com.alnedor.parent.R;
import com.sdsmdg.tastytoast.TastyToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信回调页面: 微信授权后由微信启动, 用授权 code 换取 access_token 和 openid, 再取用户昵称和头像,
 * 交给登录页设置的 LoginListener
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public interface LoginListener {
        /**
         * The argument order is openid, avatar URL, then name; getUserInfo passes headimgurl
         * before nickname to match it.
         */
        void loginSuccess(String openid, String headPortraitUrl, String userName);
    }

    /**
     * 静态保存: 登录页设置监听的是自己 new 的实例, 微信回调时系统另建实例
     */
    private static LoginListener loginListener;

    private IWXAPI api;
    private HttpManager httpManager = new OkHttpManager();

    /**
     * An instance method that writes the static field, so calling it on any instance sets the
     * listener that every instance uses.
     */
    public void onLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), false);
        // handleIntent returns false when the intent is not a WeChat callback; the activity then
        // just closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent, not the one the
        // activity started with.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests sent from WeChat are not handled; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a SendAuth response with ERR_OK goes on; any other response type or error code
        // takes the failure branch and shows a toast.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            getAccessToken(((SendAuth.Resp) baseResp).code);
        } else {
            LogUtil.e("微信授权失败: " + baseResp.errCode + " " + baseResp.errStr);
            if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                TastyToast.makeText(this, "已取消微信登录", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            } else {
                TastyToast.makeText(this, "微信登录失败，请重新尝试", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
            finish();
        }
    }

    /**
     * 用授权 code 换取 access_token 和 openid
     */
    private void getAccessToken(String code) {
        // Builds the code-for-token query; the app id, secret and API base URL all come from
        // string resources.
        Map<String, String> params = new HashMap<>();
        params.put("appid", getString(R.string.wechat_app_id));
        params.put("secret", getString(R.string.wechat_app_secret));
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        httpManager.asyncGet(getString(R.string.wechat_api_url) + "/sns/oauth2/access_token", params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws JSONException when access_token or openid is missing, and
                    // the raw reply body is then passed to onError as the message.
                    getUserInfo(json.getString("access_token"), json.getString("openid"));
                } catch (JSONException e) {
                    onError(result);
                }
            }

            @Override
            public void onError(String error) {
                loginFail(error);
            }
        });
    }

    /**
     * 取微信用户的昵称和头像, 成功后交给登录页
     */
    private void getUserInfo(String accessToken, String openid) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openid);
        httpManager.asyncGet(getString(R.string.wechat_api_url) + "/sns/userinfo", params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // openid is required, while optString returns an empty string when nickname or
                    // headimgurl is missing.
                    String openid = json.getString("openid");
                    String nickname = json.optString("nickname");
                    String headimgurl = json.optString("headimgurl");
                    // With no listener set, the result is dropped and the activity still closes.
                    if (loginListener != null) {
                        loginListener.loginSuccess(openid, headimgurl, nickname);
                        loginListener = null;
                    }
                    finish();
                } catch (JSONException e) {
                    onError(result);
                }
            }

            @Override
            public void onError(String error) {
                loginFail(error);
            }
        });
    }

    /**
     * Shared end point for both network steps: logs the error, shows a toast and closes the
     * activity.
     */
    private void loginFail(String error) {
        LogUtil.e("微信登录失败: " + error);
        TastyToast.makeText(this, "微信登录失败，请重新尝试", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        finish();
    }
}
