/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. Billing:
 * nothing is paid and nothing is owned until setPurchase plays the buyer paying. A paid purchase
 * is owned until it is consumed; the purchases belong to the running app, so a new app starts with
 * none. */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class IapClient {
    /** The payment screen of HMS Core. */
    public static final String ACTION_PAY = "com.huawei.hms.iap.PAY";
    public static final int ORDER_STATE_FAILED = -1;
    public static final int ORDER_PRODUCT_NOT_OWNED = 60052;
    private static Context app;
    private static final List<String> datas = new ArrayList<>();
    private static final List<String> signatures = new ArrayList<>();

    IapClient(Activity activity) {
        if (activity.getApplicationContext() != app) {
            app = activity.getApplicationContext();
            datas.clear();
            signatures.clear();
        }
    }

    /** Stand-in only: the buyer pays; the purchase's data and the store's signature of it. */
    public void setPurchase(String inAppPurchaseData, String inAppDataSignature) {
        datas.add(inAppPurchaseData);
        signatures.add(inAppDataSignature);
    }

    /** Unpaid: a status without resolution. Paid: the payment screen, with the last purchase. */
    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        if (datas.isEmpty()) {
            return Tasks.fromResult(new PurchaseIntentResult(new Status(ORDER_STATE_FAILED, "unpaid"), null, null));
        }
        Intent payScreen = new Intent(ACTION_PAY).setPackage("com.huawei.hwid")
                .putExtra("productId", req.getProductId()).putExtra("amount", req.getAmount());
        int last = datas.size() - 1;
        return Tasks.fromResult(new PurchaseIntentResult(new Status(0, "paid", payScreen), datas.get(last), signatures.get(last)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", ORDER_STATE_FAILED),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Tasks.fromResult(new OwnedPurchasesResult(new ArrayList<>(datas), new ArrayList<>(signatures)));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (int i = 0; i < datas.size(); i++) {
            try {
                if (new InAppPurchaseData(datas.get(i)).getPurchaseToken().equals(req.getPurchaseToken())) {
                    datas.remove(i);
                    signatures.remove(i);
                    return Tasks.fromResult(new ConsumeOwnedPurchaseResult());
                }
            } catch (JSONException ignored) {
                // Data that is no purchase can't be consumed.
            }
        }
        return Tasks.fromException(new IapApiException(new Status(ORDER_PRODUCT_NOT_OWNED, "not owned")));
    }
}
