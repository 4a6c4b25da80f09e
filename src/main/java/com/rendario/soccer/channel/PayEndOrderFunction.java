/*
 * Native extension function that parses the purchase JSON passed by the game, takes its purchase
 * token and asks the Huawei IAP client to consume that purchase. The consume request is
 * asynchronous: call returns null at once, and the success and failure listeners only log the
 * outcome, so the game is never told the result.
 */
package com.rendario.soccer.channel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;

/**
 * Called by the game once it has delivered an order: consumes the purchase whose data
 * (args[0], one of the purchaseDatas of pay_success) it got, so the product can be bought again.
 */
public class PayEndOrderFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
            // A missing argument, a non-string argument or malformed purchase JSON throws here and
            // is caught below, so no request is sent to IAP.
            req.setPurchaseToken(new InAppPurchaseData(args[0].getAsString()).getPurchaseToken());
            Iap.getIapClient(context.getActivity()).consumeOwnedPurchase(req)
                    .addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                        @Override
                        public void onSuccess(ConsumeOwnedPurchaseResult result) {
                            Log.d("ANE", "consumeOwnedPurchase success");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.e("ANE", "consumeOwnedPurchase failed: " + e);
                        }
                    });
        } catch (Exception e) {
            Log.e("ANE", Log.getStackTraceString(e));
        }
        return null;
    }
}
