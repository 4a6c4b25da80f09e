/*
 * Stand-in for the QQ open SDK (not served by any registry): the keys and codes that GalaQQManager
 * and the Tencent stand-in use. The QQ app (another program) answers the screens Tencent starts
 * with a result intent carrying KEY_RESPONSE, or KEY_ERROR_* on an error.
 */
package com.tencent.connect.common;

public class Constants {
    /** Login params. */
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_QRCODE = "qrcode";
    public static final String KEY_RESTORE_LANDSCAPE = "restore_landscape";

    /** Request codes of the QQ screens; results come back through Tencent.onActivityResultData. */
    public static final int REQUEST_LOGIN = 0x7101;
    public static final int REQUEST_QQ_SHARE = 0x7102;
    public static final int REQUEST_QZONE_SHARE = 0x7103;

    /** Actions of the QQ screens (intents go to the QQ package). */
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final String ACTION_SHARE_TO_QQ = "com.tencent.tauth.action.SHARE_TO_QQ";
    public static final String ACTION_SHARE_TO_QZONE = "com.tencent.tauth.action.SHARE_TO_QZONE";
    public static final String ACTION_PUBLISH_TO_QZONE = "com.tencent.tauth.action.PUBLISH_TO_QZONE";

    /** Extras: the caller's app id; the answer of a QQ screen (JSON) or its error. */
    public static final String KEY_APP_ID = "appid";
    public static final String KEY_RESPONSE = "key_response";
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_ERROR_DETAIL = "key_error_detail";
}
