/*
 * Stand-in for the Weibo SDK (not served by any registry): the app's Weibo registration. Only
 * the app key is sent along with a share.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
