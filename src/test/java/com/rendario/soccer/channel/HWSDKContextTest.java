/*
 * Exercises the channel extension the way the AIR host would. Each test builds a fresh
 * AIRActivity, creates an extension context, calls its functions by name with FREObject arguments,
 * and reads the status-event codes the context dispatched. HMS replies are played in with calls
 * such as setPurchase, signInResult and antiAddictionExit. The activity is created first so the
 * context can find it through AIRActivityWrapper.
 */
package com.rendario.soccer.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.adobe.air.AIRActivity;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hmf.tasks.OnSuccessListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The Huawei channel's functions, called by name as the game does through the AIR host. */
@RunWith(RobolectricTestRunner.class)
public class HWSDKContextTest {
    /**
     * A purchase record carrying the game's order id order7 and the token tok7; several tests
     * reuse it.
     */
    private static final String PURCHASE = "{\"developerPayload\":\"order7\",\"purchaseToken\":\"tok7\"}";
    private ActivityController<AIRActivity> controller;
    private Activity activity;
    private GalaSDKExtension extension;
    private FREContext context;

    @Before
    public void loadExtension() {
        // setup() runs the activity through resume, so it is registered with AIRActivityWrapper
        // and resumed before the extension exists.
        controller = Robolectric.buildActivity(AIRActivity.class).setup();
        activity = controller.get();
        extension = new GalaSDKExtension();
        extension.initialize();
        context = extension.createContext("");
    }

    @After
    public void unloadExtension() {
        extension.dispose();
        // Destroying the registered activity clears it from AIRActivityWrapper, so the next test
        // does not see it.
        controller.destroy();
    }

    private void call(String name, FREObject... args) {
        // A name with no function gives a NullPointerException here, which fails the test.
        context.getFunctions().get(name).call(context, args);
    }

    /**
     * Only codes are kept, in dispatch order; a code can carry its payload after "{|}", as in
     * "pay_fail{|}order1".
     */
    private List<String> events() {
        List<String> codes = new ArrayList<>();
        for (String[] event : context.getStatusEvents()) {
            codes.add(event[0]);
        }
        return codes;
    }

    /**
     * Queries owned purchases through the IapClient for this activity; the list is filled only if
     * the success listener runs before returning, which the size checks below rely on.
     */
    private List<String> owned() {
        final List<String> datas = new ArrayList<>();
        Iap.getIapClient(activity).obtainOwnedPurchases(new OwnedPurchasesReq())
                .addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        datas.addAll(result.getInAppPurchaseDataList());
                    }
                });
        return datas;
    }

    @Test
    public void initStartsHmsOnlyWhenHmsCoreIsInstalled() {
        // Without the HMS Core package installed, init shows a toast and writes an ANE log line
        // that starts with a fixed text followed by status code 3.
        call("init", FREObject.newObject(""), FREObject.newObject(true));
        assertEquals("\u8bf7\u5b89\u88c5HMS Core", ShadowToast.getTextOfLatestToast());
        boolean updateLogged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ANE")) {
            // The |= keeps a match found on any of the ANE log lines.
            updateLogged |= item.msg.startsWith("\u66f4\u65b0\u72b6\u6001\u7801\uff1a" + 3 + " ");
        }
        assertTrue(updateLogged);

        PackageInfo hmsCore = new PackageInfo();
        // A package with this name is what init checks for before starting HMS.
        hmsCore.packageName = "com.huawei.hwid";
        shadowOf(activity.getPackageManager()).installPackage(hmsCore);
        // Resetting the toasts lets the null check below see only what the second init showed.
        ShadowToast.reset();
        call("init", FREObject.newObject(""), FREObject.newObject(true));
        assertNull(ShadowToast.getLatestToast());
        // After a successful init, ending anti-addiction play must dispatch logout as the latest
        // event.
        JosAppsClient.antiAddictionExit();
        assertEquals("logout", events().get(events().size() - 1));
    }

    @Test
    public void loginAnswersWithThePlayerOfTheSignedInAccount() {
        call("login");
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The result only comes back to LoginFunction if the request code matches SIGN_IN_INTENT.
        assertEquals(LoginFunction.SIGN_IN_INTENT, signIn.requestCode);
        // receiveResult goes through AIRActivity.onActivityResult, which AIRActivityWrapper passes
        // to the extension's registered listener.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                HuaweiIdAuthManager.signInResult(new AuthHuaweiId("p1", "Ann", "sign/1", 3)));
        String success = events().get(0);
        // The success event joins its code and JSON with "{|}": the player id as userID, the
        // signature as sessionID, and extData made of digits, "_" and the account's last
        // constructor argument, 3.
        assertTrue(success, success.matches(
                "login_success\\{\\|\\}\\{\"userID\":\"p1\",\"sessionID\":\"sign/1\",\"extData\":\"\\d+_3\"\\}"));

        call("login");
        signIn = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result with an empty Intent yields login_fail as the second event.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("login_fail", events().get(1));
    }

    @Test
    public void payAsksForTheProductOfTheIndexAndFailsUnlessAVerifiedPurchaseComes() {
        // Each product entry lists an index, a product id, a third field and a price, so index 1
        // maps to com.x.gem at price 6.
        call("init", FREObject.newObject("1,com.x.gem,60 gems,6"), FREObject.newObject(true));
        PayFunction pay = (PayFunction) context.getFunctions().get("pay");
        pay.call(context, new FREObject[]{FREObject.newObject("order1"), FREObject.newObject(1)});
        // The request is built for the latest pay call, and price 6 is sent with two decimals as
        // "6.00".
        PurchaseIntentWithPriceReq req = pay.createGetBuyIntentWithPriceReq();
        assertEquals("com.x.gem", req.getProductId());
        assertEquals("6.00", req.getAmount());
        pay.call(context, new FREObject[]{FREObject.newObject("order2"), FREObject.newObject(4)});
        // Index 4 is not in the list, so the product id falls back to "soccer_hw_" plus the index.
        assertEquals("soccer_hw_4", pay.createGetBuyIntentWithPriceReq().getProductId());

        // Paid, but the data's signature can't be verified without the IAP public key.
        Iap.getIapClient(activity).setPurchase(PURCHASE, "c2lnbmF0dXJl");
        call("pay", FREObject.newObject("order3"), FREObject.newObject(1));
        // Three events are expected, one per pay call; only the first and last are checked.
        assertEquals(3, events().size());
        assertEquals("pay_fail{|}order1", events().get(0));
        assertEquals("pay_fail{|}order3", events().get(2));
        // The first started activity is consumed as the splash; nothing follows it, so none of the
        // pay calls opened another screen.
        shadowOf(activity).getNextStartedActivity(); // the splash
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void checkPaySendsNoUnverifiedPurchase() {
        Iap.getIapClient(activity).setPurchase(PURCHASE, "c2lnbmF0dXJl");
        // check_pay sees the owned purchase but, with its signature failing verification,
        // dispatches no event at all.
        call("check_pay");
        assertTrue(events().isEmpty());
    }

    @Test
    public void payEndOrderConsumesTheNamedPurchase() {
        IapClient iap = Iap.getIapClient(activity);
        iap.setPurchase("{\"developerPayload\":\"order8\",\"purchaseToken\":\"tok8\"}", "c2lnbmF0dXJl");
        iap.setPurchase(PURCHASE, "c2lnbmF0dXJl");
        // Consuming the purchase passed by its JSON must leave only the other one, recognised by
        // tok8; each owned() call is a fresh query.
        call("pay_endorder", FREObject.newObject(PURCHASE));
        assertEquals(1, owned().size());
        assertTrue(owned().get(0).contains("tok8"));
    }

    @Test
    public void resumeOfTheAirActivityShowsTheBuoyUntilTheExtensionIsDisposed() {
        // No buoy yet, because setup's resume happened before the extension registered for state
        // changes.
        assertNull(activity.getWindow().getDecorView().findViewWithTag(BuoyClient.BUOY_TAG));
        // Pausing and resuming sends PAUSED and RESUMED through AIRActivityWrapper, and the
        // extension shows the buoy on RESUMED.
        controller.pause().resume();
        assertNotNull(activity.getWindow().getDecorView().findViewWithTag(BuoyClient.BUOY_TAG));

        extension.dispose();
        // The new activity resumes during setup; since it shows no buoy, dispose must have removed
        // the extension's state listener.
        Activity next = Robolectric.buildActivity(AIRActivity.class).setup().get();
        assertNull(next.getWindow().getDecorView().findViewWithTag(BuoyClient.BUOY_TAG));
    }
}
