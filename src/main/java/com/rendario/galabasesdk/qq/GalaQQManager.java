/*
 * Connects the QQ SDK to the game for login and sharing. sdkLogin builds an SDK instance from an
 * app id that is read lazily from the SDK property file, and it stores a static login listener.
 * The static onActivityResult passes that listener back to the SDK, so login results reach
 * loginSuccess or loginFail, and those broadcast events with dispatchEventToAll. sdkShare checks
 * that the QQ app is installed, parses the JSON request and sends it to the friend path or the
 * Qzone path. Either path may first copy the image to a local file through ImageUtils. Share
 * outcomes reach the game only, as share_success or share_fail events.
 */
package com.rendario.galabasesdk.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import air.ane.utils.AppUtil;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithLogin;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithShare;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.image.ImageUtils;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * qq sdk管理类（登录、分享）
 */

public class GalaQQManager implements IGalaSDKManagerWithLogin, IGalaSDKManagerWithShare {

    /**
     * Filled from the SDK property file by the first login or share. Both entry points re-read it
     * while it is still "", so an empty property is looked up again on every call.
     */
    private String gala_base_qq_appid = "";
    /**
     * Replaced by each sdkLogin. The share paths build their own local instance through
     * getTencentInstance and never read this field.
     */
    private static Tencent mTencent;
    /**
     * Static so that the static onActivityResult can hand it to the SDK. It is null until the
     * first sdkLogin, and each later login replaces it.
     */
    public static BaseUiListener qqLoginListener;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes. ImageUtils.loadBitmap receives it as the size limit for
     * every shared image.
     */
    private static final int MAX_LENGTH_OF_IMAGE_FILE = 5 * 1024 * 1024;   // 需小于5M


    @Override
    public void sdkLogin(Activity context, String data) {

        if ("".equals(gala_base_qq_appid)) {
            getMetaData(context);
        }
        // Login builds its instance from the activity itself, while getTencentInstance uses the
        // application context.
        mTencent = Tencent.createInstance(gala_base_qq_appid, context);
        qqLoginListener = new BaseUiListener();
        HashMap<String, Object> loginparams = new HashMap<String, Object>();
        // Only SCREEN_ORIENTATION_SENSOR_LANDSCAPE sets the restore flag. An activity fixed to
        // SCREEN_ORIENTATION_LANDSCAPE does not match, so the flag is left out.
        if (context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            loginparams.put(Constants.KEY_RESTORE_LANDSCAPE, true);
        }
        loginparams.put(Constants.KEY_SCOPE, "all");
        loginparams.put(Constants.KEY_QRCODE, true);
        // The result comes back later through onActivityResult into qqLoginListener, not through
        // this call.
        mTencent.login(context, qqLoginListener, loginparams);
    }


    /**
     * One listener shared by both share paths. Complete maps to share_success, error and cancel
     * both map to share_fail, and a warning sends nothing.
     */
    private IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_success", null);
        }

        @Override
        public void onError(UiError uiError) {
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
        }

        @Override
        public void onCancel() {
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
        }

        @Override
        public void onWarning(int i) {

        }
    };

    private void getMetaData(Context mContext) {
        gala_base_qq_appid = FileUtil.readSDKPropertyInfo(mContext, "gala_base_qq_appid");
    }


    @Override
    public void sdkLogout() {

    }

    @Override
    public void sdkShare(Activity context, String datas) {
        // The installed check comes before the app id and JSON are read. A missing client only
        // gets a toast, posted on the UI thread, and the game receives no share event.
        if (!AppUtil.isAppInstalled(context, "com.tencent.mobileqq")) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "尚未安装QQ客户端,请安装后重试", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        if ("".equals(gala_base_qq_appid)) {
            getMetaData(context);
        }
        try {
            final JSONObject shareData = new JSONObject(datas);


            // optString gives "" for a missing key. A missing or unrecognised shareWayType
            // therefore reaches default, where nothing is shared and no event is sent.
            switch (shareData.optString("shareWayType")) {
                case "QQFriend":
                    shareToFriend(context, shareData);
                    break;
                case "QQSpace":
                    shareToQzone(context, shareData);
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            // Malformed datas is logged, and the game gets share_fail.
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
        }

    }

    /**
     * Login listener registered by sdkLogin. A response without openid or access_token makes
     * getString throw, and that is reported as loginFail. Error and cancel also report loginFail,
     * while warnings are ignored.
     */
    class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            try {
                final JSONObject getData = (JSONObject) response;
                loginSuccess(getData.getString("openid"), getData.getString("access_token"));
            } catch (JSONException e) {
                loginFail();
                GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            }
        }

        @Override
        public void onError(UiError e) {
            loginFail();
        }

        @Override
        public void onCancel() {
            loginFail();
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * @Description 登陆成功
     * @param openId  QQ返回的openid
     * @param accessToken  QQ返回的accesstoken
     */
    public void loginSuccess(String openId, String accessToken) {
        // The payload reuses the openid as galaChannelId. For openid "abc" it becomes
        // {"openid":"abc","access_token":…,"galaChannelId":"abc","sdkChannelName":"QQ"}. If a put
        // fails, the partly filled object is still sent.
        JSONObject loginData = new JSONObject();
        try {
            loginData.put("openid", openId);
            loginData.put("access_token", accessToken);
            loginData.put("galaChannelId", openId);// 唯一身份id
            loginData.put("sdkChannelName", "QQ");// 名称
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }

        // Login events go out through dispatchEventToAll, unlike the share events, which use
        // dispatchEventToGame.
        GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_success", loginData.toString());
        GalaLogManager.LogE("QQ login success, openid: " + openId);
    }

    /**
     * @Description 登陆失败
     */
    public void loginFail() {
        GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_fail", null);
    }


    /**
     * Static hook that the host activity forwards results to. The SDK uses qqLoginListener to
     * deliver login responses, so this must run after an sdkLogin has set that listener.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    private String getAppName(Activity context) {
        // getIdentifier returns 0 when no resource has that name, so app_name is tried only if
        // gala_app_name is absent. The result is "" when neither exists.
        int stringId = context.getResources().getIdentifier("gala_app_name", "string", context.getPackageName());
        if (stringId == 0) {
            stringId = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
        }
        return stringId == 0 ? "" : context.getString(stringId);
    }

    /**
     * A Url share with no imageUrl is sent at once. A Url share with an image, or an Image share,
     * is sent only after the image has been loaded into a local file. Any other shareType returns
     * with no share and no event.
     */
    private void shareToFriend(final Activity context, JSONObject shareData) {
        final String imageUrl = shareData.optString("imageUrl");
        final String shareType = shareData.optString("shareType");

        final Tencent mTencent = getTencentInstance(gala_base_qq_appid, context);

        final Bundle params = new Bundle();
        // Only the friend path sets appName; the Qzone bundle does not carry it.
        params.putString("appName", getAppName(context));
        switch (shareType) {
            case "Url":
                params.putInt("req_type", 1);
                params.putString("title", shareData.optString("title"));
                params.putString("summary", shareData.optString("content"));
                params.putString("targetUrl", shareData.optString("link"));
                // An empty imageUrl skips loading, so a plain link share needs no file access.
                if (imageUrl.isEmpty()) {
                    mTencent.shareToQQ(context, params, iUiListener);
                    return;
                }
                break;
            case "Image":
                params.putInt("req_type", 5);
                break;
            default:
                return;
        }

        // 先把图片加载到本地，再用本地路径分享
        ImageUtils.loadBitmap(context, imageUrl, MAX_LENGTH_OF_IMAGE_FILE, new ImageUtils.LoadImageCallback() {
            @Override
            public void onSuccess(String path, Bitmap bitmap) {
                switch (shareType) {
                    case "Url":
                        params.putString("imageUrl", path);
                        break;
                    case "Image":
                        params.putString("imageLocalUrl", path);
                        break;
                    default:
                        break;

                }
                // shareToQQ is called only after the path is set; the outcome then reaches
                // iUiListener.
                mTencent.shareToQQ(context, params, iUiListener);
            }

            @Override
            public void onFail(Exception e) {
                // A failed load ends the share here, with no QQ call and share_fail to the game.
                e.printStackTrace();
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
            }
        });
    }

    /**
     * Follows the same flow as shareToFriend, with these differences: Image shares also carry the
     * content as summary. The loaded path goes under imageUrl as a one-element list. Url shares
     * then call shareToQzone, while Image shares call publishToQzone.
     */
    private void shareToQzone(final Activity context, JSONObject shareData) {
        final String imageUrl = shareData.optString("imageUrl");
        final String shareType = shareData.optString("shareType");
        final Tencent mTencent = getTencentInstance(gala_base_qq_appid, context);
        final Bundle params = new Bundle();
        switch (shareType) {
            case "Url":
                params.putInt("req_type", 1);
                params.putString("title", shareData.optString("title"));
                params.putString("summary", shareData.optString("content"));
                params.putString("targetUrl", shareData.optString("link"));
                if (imageUrl.isEmpty()) {
                    mTencent.shareToQzone(context, params, iUiListener);
                    return;
                }
                break;
            case "Image":
                params.putInt("req_type", 3);
                params.putString("summary", shareData.optString("content"));
                break;
            default:
                return;
        }


        ImageUtils.loadBitmap(context, imageUrl, MAX_LENGTH_OF_IMAGE_FILE, new ImageUtils.LoadImageCallback() {
            @Override
            public void onSuccess(String path, Bitmap bitmap) {
                // The Qzone calls take a list of image paths under imageUrl. This list holds one
                // path, for example ["/…/img.jpg"].
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(path);
                params.putStringArrayList("imageUrl", arrayList);
                switch (shareType) {

                    case "Url":
                        mTencent.shareToQzone(context, params, iUiListener);
                        break;
                    case "Image":
                        mTencent.publishToQzone(context, params, iUiListener);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                // A failed load ends the share with no SDK call, matching the friend path.
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
            }
        });
    }

    /**
     * On API 24 (N) and above, a FileProvider authority is added, formed as the package name plus
     * ".galafileprovider". For package com.example.game that is
     * "com.example.game.galafileprovider". Older versions create the instance without an
     * authority. Both use the application context.
     */
    private Tencent getTencentInstance(String appId, Activity context) {
        Tencent mTencent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //QQ分享支持7.0
            GalaLogManager.LogD("QQ：使用FileProvider分享");
            mTencent = Tencent.createInstance(appId, context.getApplicationContext(), context.getPackageName() + ".galafileprovider");
        } else {
            GalaLogManager.LogD("QQ：使用QQSDK分享");
            mTencent = Tencent.createInstance(appId, context.getApplicationContext());
        }
        return mTencent;
    }
}
