package com.rendario.soccer.channel.hms;

import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.dataProcessing.GalaPayCallBackJson;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * Huawei IAP helpers: the signature check of purchase data and the redelivery of owned purchases.
 */
public class IAPSupport {
    /** Settings key of the IAP public key (Base64 X.509) from AppGallery Connect. */
    public static final String KEY_IAP_PUBLIC_KEY = "gala_huawei_iap_public_key";

    /**
     * Verifies the SHA256withRSA signature (Base64) of data with the IAP public key of the
     * settings. Without a key, or on any error, the check fails.
     */
    public static boolean doCheck(String data, String signature, Activity activity) {
        String publicKey = FileUtil.readSDKPropertyInfo(activity, KEY_IAP_PUBLIC_KEY);
        if (TextUtils.isEmpty(publicKey) || data == null || signature == null) {
            Log.e("ANE", "doCheck: no IAP public key or no data to check");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e("ANE", Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Queries the consumables the user owns and not yet consumed, and sends each one whose
     * signature passes doCheck to the game as pay_success, like a finished payment.
     */
    public static void CheckOwnedPurchases(final Activity activity) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(0);
        Iap.getIapClient(activity).obtainOwnedPurchases(req)
                .addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        List<String> datas = result.getInAppPurchaseDataList();
                        List<String> signatures = result.getInAppSignature();
                        for (int i = 0; i < datas.size(); i++) {
                            String data = datas.get(i);
                            if (!doCheck(data, signatures.get(i), activity)) {
                                Log.e("ANE", "owned purchase: check sign failed");
                                continue;
                            }
                            try {
                                String orderId = new InAppPurchaseData(data).getDeveloperPayload();
                                SDKExtension.callback("pay_success{|}" + GalaPayCallBackJson.Create(
                                        Collections.singletonList(orderId), Collections.singletonList(data)));
                            } catch (JSONException e) {
                                Log.e("ANE", Log.getStackTraceString(e));
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("ANE", "obtainOwnedPurchases failed: " + e);
                    }
                });
    }
}
