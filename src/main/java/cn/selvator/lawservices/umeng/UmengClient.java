/*
 * Runs WeChat login in two halves: login sends an authorisation request and parks the listener in
 * a static field, and handleResp later takes that listener, turns the returned code into an access
 * token and open id, fetches the profile and answers on the main thread. Only one login can be
 * pending; a new call replaces the listener of the last.
 */
package cn.selvator.lawservices.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.selvator.lawservices.R;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Third-party login. WeChat: the WeChat app authorises and answers WXEntryActivity with a code,
 * which is exchanged for the account's open id and profile.
 */
public final class UmengClient {

    private static final String WECHAT_API = "https://api.weixin.qq.com/sns/";

    private static UmengLogin.OnLoginListener sListener;

    public static IWXAPI createWeChatApi(Context context) {
        String appId = context.getString(R.string.wechat_app_id);
        // The app id comes from string resources and is registered on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }

    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        IWXAPI api = createWeChatApi(activity);
        // The platform argument only comes back in these error callbacks; the request itself
        // always goes to WeChat.
        if (!api.isWXAppInstalled()) {
            listener.onError(platform, new IllegalStateException("没有安装微信"));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo is the scope the later userinfo request needs.
        req.scope = "snsapi_userinfo";
        req.state = activity.getPackageName();
        // Stored before sendReq so the answer can find it, and cleared again if the request cannot
        // be sent.
        sListener = listener;
        if (!api.sendReq(req)) {
            sListener = null;
            listener.onError(platform, new IllegalStateException("无法打开微信"));
        }
    }

    /**
     * The answer comes through WXEntryActivity, not through the result of an activity.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void handleResp(Context context, BaseResp resp) {
        UmengLogin.OnLoginListener listener = sListener;
        // Taken and cleared before any check, so each listener gets at most one answer; a response
        // that is not an auth response also drops it.
        sListener = null;
        if (listener == null || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel(Platform.WECHAT);
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            listener.onError(Platform.WECHAT, new IllegalStateException(resp.errStr));
        } else {
            String code = ((SendAuth.Resp) resp).code;
            String appId = context.getString(R.string.wechat_app_id);
            String secret = context.getString(R.string.wechat_app_secret);
            Handler main = new Handler(Looper.getMainLooper());
            // Both requests block, and Android forbids network calls on the main thread, so they
            // run on a new thread and their results are posted back to the main looper.
            new Thread(() -> {
                try {
                    JSONObject token = get(WECHAT_API + "oauth2/access_token?appid=" + appId + "&secret=" + secret
                            + "&code=" + code + "&grant_type=authorization_code");
                    String openId = token.getString("openid");
                    JSONObject user = get(WECHAT_API + "userinfo?access_token=" + token.getString("access_token") + "&openid=" + openId);
                    // optString gives an empty string when nickname or headimgurl is missing.
                    UmengLogin.LoginData data = new UmengLogin.LoginData(openId, user.optString("nickname"), user.optString("headimgurl"));
                    main.post(() -> listener.onSucceed(Platform.WECHAT, data));
                } catch (Exception e) {
                    main.post(() -> listener.onError(Platform.WECHAT, e));
                }
            }).start();
        }
    }

    private static JSONObject get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            // The API reports failures inside a normal reply, so a non-zero errcode becomes an
            // exception carrying errmsg.
            if (json.has("errcode") && json.getInt("errcode") != 0) {
                throw new IllegalStateException(json.optString("errmsg"));
            }
            return json;
        }
    }
}
