/*
 * Receives WeChat payment results. The API is built with the pay app id held statically in
 * `WeChatManager`. `onResp` acts only on pay-type responses. Success sends the game a payload
 * built from the current order id. Failure sends the raw order id, and commits an error log and a
 * trace. Every response closes the activity.
 */
package com.rendario.galabasesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.GalaPayCallBackJson;
import com.rendario.galabasesdk.utils.log.TraceLogManager;
import com.rendario.galabasesdk.wechat.WeChatManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;

public class WXPayCallbackActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI payWxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the pay app id, which must already be set in `WeChatManager` when WeChat launches
        // this activity.
        payWxapi = WXAPIFactory.createWXAPI(this, WeChatManager.gala_base_wechat_pay_appid);
        payWxapi.registerApp(WeChatManager.gala_base_wechat_pay_appid);
        payWxapi.handleIntent(getIntent(), this);
        TraceLogManager.trace("trace", "WXPayCallbackActivity onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        payWxapi.handleIntent(intent, this);
        TraceLogManager.trace("trace", "WXPayCallbackActivity onNewIntent");
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types skip the handling and just close.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // The success payload is built from a one-element list holding the current order id.
            if (resp.errCode == 0) {//支付成功
                GalaBaseSdkInteractionHelper.dispatchEventToGame(
                        "gala_base_sdk_pay_success",
                        GalaPayCallBackJson.Create(new ArrayList<>(Arrays.asList(WeChatManager.orderId)), null));
                TraceLogManager.trace("trace", "WeChat pay success");
            } else if (resp.errCode == -1) {
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", WeChatManager.orderId);
                Toast.makeText(this, "支付错误：" + resp.errStr, Toast.LENGTH_LONG).show();
                LogUtil.commitLog("微信支付 onResp：支付错误：" + resp.errStr + " 错误码：" + resp.errCode + " orderId:" + WeChatManager.orderId);
                TraceLogManager.trace("trace", "WeChat pay failed, errorCode: " + resp.errCode + ", message: " + resp.errStr + ", orderId: " + WeChatManager.orderId);
            } else {
                LogUtil.commitLog("微信支付 onResp：支付失败：" + resp.errStr + " 错误码：" + resp.errCode + " orderId:" + WeChatManager.orderId);
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", WeChatManager.orderId);
                TraceLogManager.trace("trace", "WeChat pay failed, errorCode: " + resp.errCode + ", message: " + resp.errStr + ", orderId: " + WeChatManager.orderId);
            }
        }
        // Closes after every response, pay or not.
        finish();
    }
}
