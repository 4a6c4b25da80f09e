/*
 * Stand-in for the Weibo SDK (not served by any registry). The share screen is the Weibo app's
 * (another program); it answers with an intent carrying EXTRA_RESULT (and EXTRA_ERROR_* on an
 * error), handed back through doResultIntent.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;

public interface IWBAPI {
    String WEIBO_PACKAGE = "com.sina.weibo";
    String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
    int REQUEST_SHARE = 0x7201;

    /** Extras of the share intent. */
    String EXTRA_APP_KEY = "weibo_app_key";
    String EXTRA_TEXT = "weibo_text";
    String EXTRA_IMAGE = "weibo_image";
    String EXTRA_WEB_TITLE = "weibo_web_title";
    String EXTRA_WEB_DESCRIPTION = "weibo_web_description";
    String EXTRA_WEB_URL = "weibo_web_url";
    String EXTRA_WEB_IDENTIFY = "weibo_web_identify";
    String EXTRA_WEB_THUMB = "weibo_web_thumb";

    /** Extras of Weibo's answer. */
    String EXTRA_RESULT = "weibo_result";
    String EXTRA_ERROR_MSG = "weibo_error_msg";
    String EXTRA_ERROR_DETAIL = "weibo_error_detail";
    int RESULT_OK = 0;
    int RESULT_CANCEL = 1;
    int RESULT_FAIL = 2;

    void registerApp(Context context, AuthInfo authInfo);

    boolean isWBAppInstalled();

    /** Opens Weibo's share screen with the message; callable from any thread. There is no web share here, so clientOnly changes nothing. */
    void shareMessage(WeiboMultiMessage message, boolean clientOnly);

    /** Reads Weibo's answer: RESULT_OK onComplete, RESULT_CANCEL (or no answer) onCancel, else onError. */
    void doResultIntent(Intent data, WbShareCallback callback);
}
