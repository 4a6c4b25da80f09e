/*
 * Stand-in for the Weibo SDK (not served by any registry): makes the IWBAPI of an activity,
 * which starts Weibo's share screen (another program) for result.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Makes an IWBAPI that sends a share only after registerApp has stored an AuthInfo (otherwise
 * shareMessage throws). The share goes to the Weibo package as an intent carrying the app key and
 * each present message part as extras, and is started for result on the UI thread. doResultIntent
 * turns a null result intent into onCancel.
 */
public class WBAPIFactory {

    public static IWBAPI createWBAPI(Activity activity) {
        return new ActivityWBAPI(activity);
    }

    private static class ActivityWBAPI implements IWBAPI {
        private final Activity activity;
        private AuthInfo authInfo;

        ActivityWBAPI(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public boolean isWBAppInstalled() {
            try {
                activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
            if (authInfo == null) {
                throw new IllegalStateException("registerApp first");
            }
            final Intent intent = new Intent(ACTION_SHARE);
            intent.setPackage(WEIBO_PACKAGE);
            intent.putExtra(EXTRA_APP_KEY, authInfo.getAppKey());
            if (message.textObject != null) {
                intent.putExtra(EXTRA_TEXT, message.textObject.text);
            }
            if (message.imageObject != null) {
                intent.putExtra(EXTRA_IMAGE, message.imageObject.imageData);
            }
            if (message.mediaObject != null) {
                intent.putExtra(EXTRA_WEB_TITLE, message.mediaObject.title);
                intent.putExtra(EXTRA_WEB_DESCRIPTION, message.mediaObject.description);
                intent.putExtra(EXTRA_WEB_URL, message.mediaObject.actionUrl);
                intent.putExtra(EXTRA_WEB_IDENTIFY, message.mediaObject.identify);
                intent.putExtra(EXTRA_WEB_THUMB, message.mediaObject.thumbData);
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, REQUEST_SHARE);
                }
            });
        }

        @Override
        public void doResultIntent(Intent data, WbShareCallback callback) {
            int result = data == null ? RESULT_CANCEL : data.getIntExtra(EXTRA_RESULT, RESULT_FAIL);
            if (result == RESULT_OK) {
                callback.onComplete();
            } else if (result == RESULT_CANCEL) {
                callback.onCancel();
            } else {
                callback.onError(new UiError(result, data.getStringExtra(EXTRA_ERROR_MSG),
                        data.getStringExtra(EXTRA_ERROR_DETAIL)));
            }
        }
    }
}
