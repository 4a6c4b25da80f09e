/*
 * Runs a Huawei IAP purchase for the "pay" bridge call. call reads the order id and product index,
 * looks up the product id, name and price in PayData, and pay sends a priced purchase request
 * built from these fields. When the returned status has a resolution and its signature checks out,
 * the payment screen opens with request code 6666, and some failure codes open a resolution screen
 * with 8888 instead. HWSDKContext routes both codes back to the static onActivityResult, which
 * verifies the purchase and sends "pay_success" with the developer payload, which holds the order
 * id given at pay time.
 */
package com.rendario.soccer.channel;

import air.ane.sdkbase.PayData;
import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.dataProcessing.GalaPayCallBackJson;
import com.rendario.soccer.channel.hms.IAPSupport;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayFunction implements FREFunction {
    /**
     * Instance fields are filled by call and read by createGetBuyIntentWithPriceReq, so call must
     * run before pay.
     */
    private String orderId;
    private int index;
    private String productId;
    private String amount;
    private String productName;
    private String productDesc;
    /**
     * Static so that the static onActivityResult can reach it; each call overwrites it with the
     * latest caller's activity.
     */
    private static Activity _activity = null;

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        _activity = context.getActivity();
        try {
            // args[0] is the order id, and args[1] is the product index into PayData.
            this.orderId = args[0].getAsString();
            this.index = args[1].getAsInt();
            productId = PayData.getProductIdByIndex(this.index);
            if (TextUtils.isEmpty(productId)) {
                // Falls back to a generated id when PayData has none, so index 3 gives
                // "soccer_hw_3".
                productId = "soccer_hw_" + this.index;
            }
            productName = PayData.getDescByIndex(this.index);
            productDesc = PayData.getDescByIndex(this.index);
            // ".00" is appended to the price as text, so a price of 6 becomes "6.00".
            amount = PayData.getPriceByIndex(this.index) + ".00";
        } catch (Exception ex) {
            // Any exception here is only logged, and pay still runs with whatever fields were set
            // so far or by earlier calls on this instance.
            Log.e("ANE", Log.getStackTraceString(ex));
        }

        pay();
        return null;
    }

    public void pay() {
        PurchaseIntentWithPriceReq req = createGetBuyIntentWithPriceReq();
        // 获取PendingIntent
        Task<PurchaseIntentResult> task = Iap.getIapClient(_activity).createPurchaseIntentWithPrice(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) { // 调用成功
                if (result == null) {
                    Log.e("ANE", "dealSuccess, result is null");
                    return;
                }
                Status status = result.getStatus();
                if (status.hasResolution()) {
                    Log.e("ANE", "paymentData" + result.getPaymentData());
                    Log.e("ANE", "paymentSignature" + result.getPaymentSignature());
                    // Without payment data or a signature the flow ends here, with no callback to
                    // the game.
                    if (null == result.getPaymentSignature() || null == result.getPaymentData()) {
                        return;
                    }
                    // The payment data is checked against its signature before the payment screen
                    // opens, and a failed check reports pay_fail with the order id.
                    boolean doCheckSuccess = IAPSupport.doCheck(result.getPaymentData(), result.getPaymentSignature(), _activity);
                    if (!doCheckSuccess) {
                        //验签失败
                        Log.e("ANE", "check sign failed");
                        SDKExtension.callback("pay_fail{|}" + orderId);
                        return;
                    }
                    try {
                        // The payment screen's result comes back with 6666 through
                        // HWSDKContext.onActivityResult.
                        status.startResolutionForResult(_activity, 6666);
                    } catch (IntentSender.SendIntentException exp) {
                        Log.e("ANE", Log.getStackTraceString(exp));
                    }
                } else {
                    GalaLogManager.LogE("status.hasResolution() is false");
                    SDKExtension.callback("pay_fail{|}" + orderId);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) { // 调用失败
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    // Only IapApiException is handled: 60050 and 60055 try the status resolution
                    // with 8888, and 60051 checks owned purchases. No branch of this listener
                    // sends a callback to the game.
                    switch (apiException.getStatusCode()) {
                        case 60050:
                        case 60055:
                            Status status = apiException.getStatus();
                            if (status.hasResolution()) {
                                try {
                                    status.startResolutionForResult(_activity, 8888);
                                } catch (IntentSender.SendIntentException exp) {
                                }
                            }
                            break;
                        case 60051:
                            //去查询是否存在未消耗的商品
                            IAPSupport.CheckOwnedPurchases(_activity);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Static because HWSDKContext calls it directly, and it uses _activity from the latest call.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        //判断requestCode，和上边请求订单传入的值一致
        if (requestCode == 6666) {
            if (data == null) {
                Log.e("ANE", "onActivityResult：data is null");
                return;
            }
            //处理支付结果
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(_activity).parsePurchaseResultInfoFromIntent(data);
            int rtncode = purchaseResultInfo.getReturnCode();
            switch (rtncode) {
                case 60000: //用户取消支付
                    Log.e("ANE", "用户取消购买");
                    break;
                case 0: //支付成功
                    Log.e("ANE", "支付成功");
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    // A failed signature check breaks out of the switch without any callback.
                    boolean doCheckSuccess = IAPSupport.doCheck(inAppPurchaseData, inAppPurchaseDataSignature, _activity);
                    if (!doCheckSuccess) { //验签失败
                        break;
                    }
                    {
                        List<String> paydatas = new ArrayList<>();
                        List<String> purchaseDataList = new ArrayList<>();
                        JSONObject itemInfo = new JSONObject();
                        try {
                            itemInfo.put("purchaseData", inAppPurchaseData);
                            itemInfo.put("signature", inAppPurchaseDataSignature);
                        } catch (JSONException e1) {
                            Log.e("ANE", Log.getStackTraceString(e1));
                        }
                        JSONArray payTokens = new JSONArray();
                        payTokens.put(itemInfo);

                        purchaseDataList.add(inAppPurchaseData);
                        try {
                            // The developer payload holds the order id set in
                            // createGetBuyIntentWithPriceReq, so the game gets its own order id
                            // back; if parsing fails, the payload list stays empty.
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            paydatas.add(inAppPurchaseDataBean.getDeveloperPayload());
                        } catch (JSONException e) {
                            Log.e("ANE", Log.getStackTraceString(e));
                        }

                        // The callback sends "pay_success{|}" followed by what
                        // GalaPayCallBackJson.Create builds from the payload list and the raw
                        // purchase data.
                        SDKExtension.callback("pay_success{|}" + GalaPayCallBackJson.Create(paydatas,purchaseDataList));
                        // Returns so that the success case does not fall into the cases below.
                        return;
                    }
                case -1:
                case 60051: //有未消耗品，先发货后消耗。查询该商品的购买信息,告诉华为支付商品正在消耗中
                    // After checking owned purchases, these codes fall through into default, and
                    // no pay callback is sent for them here.
                    IAPSupport.CheckOwnedPurchases(_activity);
                    Log.e("ANE", "去查询是否存在未消耗的商品");
                default:
                    //其它支付状态都当做失败处理
                    break;
            }

        }
        // For 8888 the response code is only parsed, and nothing is reported to the game.
        if (requestCode == 8888) {
            //这里可以看做失败
            IapClientHelper.parseRespCodeFromIntent(data);
        }
    }


    /**
     * Builds the request from the fields set by call; orderId goes in as the developer payload and
     * comes back in the purchase data after payment.
     */
    public PurchaseIntentWithPriceReq createGetBuyIntentWithPriceReq() {
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        String CURRENCY = "CNY";
        req.setCurrency(CURRENCY); // "CNY"为人民币
        req.setDeveloperPayload(orderId);//CP传入
        req.setPriceType(0); // 0为消耗型商品、1为非消耗型商品、2为订阅型商品
        req.setSdkChannel("1");
        req.setProductName(productName);
        req.setAmount(amount); // 商品价格，保留小数后两位
        req.setProductId(productId); // 商品ID
        req.setServiceCatalog("X6");
        req.setCountry("CN");

        return req;
    }

    private void showLog(String msg) {
        Log.i("MOS", msg);
    }
}
