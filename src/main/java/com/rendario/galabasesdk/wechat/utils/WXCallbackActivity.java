/*
 * Receives WeChat's login and share responses. It builds the API with the app id from the SDK
 * property file, registers it, and hands the launch intent, and any later intent, to itself as
 * handler. `onResp` routes on the transaction string and then closes the activity. The static
 * `loginSuccess` and `loginFail` are also called by the QR-code login, so both login paths report
 * through the same events.
 */
package com.rendario.galabasesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation and registration read the same property, so both use one app id.
        wxapi = WXAPIFactory.createWXAPI(this, FileUtil.readSDKPropertyInfo(this, "gala_base_wechat_appid"));
        wxapi.registerApp(FileUtil.readSDKPropertyInfo(this, "gala_base_wechat_appid"));
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps `getIntent` pointing at the latest intent before it is handled.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not processed; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only transactions set to `login` or `share` by the sender are handled; any other value
        // falls through to `finish`.
        switch (resp.transaction) {
            case "login":
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // The cast assumes that a `login` transaction always belongs to a `SendAuth`
                    // request.
                    String code = ((SendAuth.Resp) resp).code;
                    loginSuccess(code);
                } else {
                    loginFail();
                    GalaLogManager.LogE("WX onResp--" + " >login errCode:" + resp.errCode + " msg:" + resp.errStr);
                }
                break;
            case "share":
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_success", null);
                } else {
                    GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
                }
                break;
        }
        finish();
    }

    public static void loginSuccess(String code) {
        // The payload carries the auth code and channel name for listeners to exchange.
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("sdkChannelName", "WX");
        } catch (JSONException e) {
        }
        GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_success", json.toString());
    }

    public static void loginFail() {
        // Failure carries no payload.
        GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_fail", null);
    }
}
