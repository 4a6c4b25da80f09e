/*
 * Handles the "init" bridge call: it runs the base init, marks SDKData as logged in, sets a splash
 * time and starts the video, then initializes Huawei services and checks for an app update. Huawei
 * init needs HMS Core installed, and its failure listener kills the process, retries the init, or
 * only logs, depending on the status code. The activity from the call is kept in a static field so
 * that the static init, and its retries from callbacks, can reach it. Update results arrive in
 * UpdateCallBack, which only logs them.
 */
package com.rendario.soccer.channel;

import air.ane.nativevideo.VideoActivity;
import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;
import air.ane.sdkbase.functions.InitSDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.rendario.galabasesdk.galalog.log.LogManager;
import air.ane.utils.AppUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

public class InitHWSDK extends InitSDK {
    /**
     * Set in initHMSSDK before initHwSDK runs, so a retry after a failed init reuses the activity
     * of the latest init call.
     */
    private static Activity activity;

    @Override
    public FREObject call(FREContext ctx, FREObject[] argv) {
        // The base init runs first, and hasLogin is then set to true before any Huawei sign-in has
        // happened.
        super.call(ctx, argv);
        SDKData.hasLogin = true;
        VideoActivity.splashTime = 2800;

        startVideo();

        Context context = ctx.getActivity();
        // ctx.getActivity() is passed on as a plain Context, and initHMSSDK casts it back to
        // Activity.
        initHMSSDK(context);
        return null;
    }

    private void initHMSSDK(Context context) {
        // The cast throws ClassCastException if the context is not an Activity; the static field
        // is written here so that initHwSDK can use it.
        activity = (Activity) context;
        ResourceLoaderUtil.setmContext(activity);
        initHwSDK();
        // This is logged right after init is requested, because the result of jsc.init only
        // arrives later in its listeners.
        Log.d("ANE", "\u534e\u4e3a\u521d\u59cb\u5316\u6210\u529f | init success");
        // Check for an app update
        AppUpdateClient client = JosApps.getAppUpdateClient(context);
        // The update check is issued even when initHwSDK returned early because HMS Core is
        // missing.
        client.checkAppUpdate(context, new UpdateCallBack(context));

    }

    /**
     * Initializes the Huawei game SDK; exits the game when the user rejects the privacy agreement.
     */
    private static void initHwSDK() {
        // Without the package "com.huawei.hwid", a toast asks for HMS Core and no init is
        // attempted, and no callback goes to the game.
        if (AppUtil.isAppInstalled(activity, "com.huawei.hwid") == false) {
            // Ask the user to install HMS Core
            Toast.makeText(activity, "\u8bf7\u5b89\u88c5HMS Core", Toast.LENGTH_LONG).show();
            return;
        }

        AccountAuthParams authAccountParam = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient jsc = JosApps.getJosAppsClient(activity);
        // The anti-addiction exit callback sends "logout" to the game side.
        jsc.init(new AppParams(authAccountParam, new AntiAddictionCallback() {
            public void onExit() {
                SDKExtension.callback("logout");
            }
        }))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        GalaLogManager.LogE("hw sdk init success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            int statusCode = apiException.getStatusCode();
                            if (statusCode == 7401 || statusCode == 7400) {/* user rejected the protocol */
                                GalaLogManager.LogE("has reject the protocol");
                                LogManager.platform().error("\u7528\u6237\u62d2\u7edd\u534e\u4e3a\u9690\u79c1\u534f\u8bae","\u534e\u4e3a\u521d\u59cb\u5316\u5931\u8d25");
                                // Kills the current process and then calls System.exit, so the
                                // game ends without any callback.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            } else if (statusCode == -10||statusCode==907135003) {/* real-name verification error, retry */
                                LogManager.platform().error("\u7528\u6237\u5b9e\u540d\u9519\u8bef:code:" + statusCode,"\u534e\u4e3a\u521d\u59cb\u5316\u5931\u8d25");
                                // Each failure with one of these codes starts another init. Other
                                // status codes, and failures that are not ApiException, are only
                                // logged.
                                initHwSDK();
                            } else {
                                LogManager.platform().error("hw sdk init failed, code:" + statusCode,"\u534e\u4e3a\u521d\u59cb\u5316\u5931\u8d25");
                            }
                        } else {
                            LogManager.platform().error("hw sdk init failed: " + e,"\u534e\u4e3a\u521d\u59cb\u5316\u5931\u8d25");
                        }
                    }
                });

    }

    /*** App update callback ***/
    private class UpdateCallBack implements CheckUpdateCallBack {
        private Context apiActivity;

        private UpdateCallBack(Context apiActivity) {
            this.apiActivity = apiActivity;
        }

        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // 857 is the fallback when the intent lacks the extra, for both status and
                // failcause.
                int status = intent.getIntExtra("status", 857);
                stringBuilder.append("\u66f4\u65b0\u72b6\u6001\u7801\uff1a").append(status);

                int rtnCode = intent.getIntExtra("failcause", 857);
                stringBuilder.append(" \u9519\u8bef\u7801\uff1a").append(rtnCode);

                String rtnMessage = intent.getStringExtra("failreason");
                stringBuilder.append(" \u5931\u8d25\u4fe1\u606f:").append(rtnMessage);
                Log.d("ANE", stringBuilder.toString());
                // The update info is only inspected to log that an update exists, and no update
                // screen is started here.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    Log.d("ANE", "There is a new update");
                }
            }

        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            // Market install info and both error callbacks are only logged.
            Log.d("ANE", "onMarketInstallInfo:" + intent.toString());
        }

        @Override
        public void onMarketStoreError(int i) {
            Log.d("ANE", "onMarketStoreError:" + i);
        }

        @Override
        public void onUpdateStoreError(int i) {
            Log.d("ANE", "onUpdateStoreError:" + i);
        }
    }
}
