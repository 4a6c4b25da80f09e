/*
 * Drives WeChat login and content sharing through the WeChat open SDK for the game. Login and
 * share read the WeChat app id from the SDK property file the first time it is needed and keep it
 * in an instance field, which sendShareRequest later reuses. When the WeChat client is missing,
 * login falls back to QR-code login and share shows a toast. Sharing parses a JSON request, picks
 * a scene from shareWayType, builds an image or web-page message with an asynchronously loaded
 * thumbnail, and reports failures to the game as the gala_base_sdk_share_fail event.
 */
package com.rendario.galabasesdk.wechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import air.ane.utils.AppUtil;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithLogin;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPay;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithShare;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.image.CompressOptions;
import com.rendario.galabasesdk.utils.image.ImageUtils;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.wechat.utils.LoginByGrcode;
import com.rendario.galabasesdk.wechat.utils.ShareWithFileProvider;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatManager implements IGalaSDKManagerWithLogin, IGalaSDKManagerWithShare, IGalaSDKManagerWithPay {

    /**
     * Upper bound of 32 * 1024 = 32768 bytes, passed as the size limit when compressing share
     * thumbnails into thumbData.
     */
    private static final int MAX_BYTE_COUNT_OF_THUMBNAIL = 32 * 1024;
    /**
     * Cached app id, where the empty string means not read yet, so a lookup that yields an empty
     * value is simply repeated on the next call.
     */
    private String gala_base_wechat_appid = "";
    public static String gala_base_wechat_pay_appid = "";
    public static String orderId = "";
    //要读取的图片文件的最大长度不能超过25M
    public static final long MAX_LENGTH_OF_IMAGE_FILE = 25 * 1024 * 1024;
    /**
     * Package name checked with AppUtil.isAppInstalled to choose between the client flow and the
     * fallbacks.
     */
    public static final String PACKAGE_NAME_OF_WECHAT = "com.tencent.mm";

    @Override
    public void sdkPay(Activity currentActivity, String parameters) {

    }

    /**
     * Reads the app id only if it is not cached yet, then either falls back to QR-code login when
     * the WeChat package is absent or sends an authorization request through the client.
     */
    @Override
    public void sdkLogin(Activity currentActivity, String loginType) {

        //已经获取过的就不再获取了
        if ("".equals(gala_base_wechat_appid)) getMetaData(currentActivity);
        if (!AppUtil.isAppInstalled(currentActivity, PACKAGE_NAME_OF_WECHAT)) {
            // 未安装微信时扫描二维码登录
            if (!TextUtils.isEmpty(loginType)) {
                // A non-empty loginType starts QR login on the shared LoginByGrcode instance,
                // while an empty or null one calls the static scanQr instead.
                LoginByGrcode.getInstance().login(currentActivity, loginType);
            } else {
                LoginByGrcode.scanQr();
            }
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(currentActivity, gala_base_wechat_appid);
        // The app is registered with the same id the API was created with before the request is
        // sent.
        api.registerApp(gala_base_wechat_appid);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";//应用授权作用域，如获取用户个人信息则填写snsapi_userinfo  ，固定值
        req.state = "new_soccer";//用于保持请求和回调的状态，授权请求后原样带回给第三方。该参数可用于防止csrf攻击（跨站请求伪造攻击），建议第三方带上该参数，可设置为简单的随机数加session进行校验
        //自定义生成最长36位的字符串,用做校验使用
        req.transaction = "login";
        // The transaction and state are fixed strings, so every login request carries identical
        // values.
        api.sendReq(req);
    }

    @Override
    public void sdkLogout() {

    }

    /**
     * Called with an Activity by both entry points, and it overwrites the cache with whatever the
     * property file holds for gala_base_wechat_appid.
     */
    private void getMetaData(Context applicationContext) {
        gala_base_wechat_appid = FileUtil.readSDKPropertyInfo(applicationContext, "gala_base_wechat_appid");
    }

    /**
     * Unlike login, the install check comes first here, so the app id is not read when WeChat is
     * missing.
     */
    @Override
    public void sdkShare(final Activity activity, String shareInfo) {
        if (!AppUtil.isAppInstalled(activity, PACKAGE_NAME_OF_WECHAT)) {
            // Posting the toast through runOnUiThread keeps it working when sdkShare is called off
            // the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "尚未安装微信客户端,请安装后重试", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        //已经获取过的就不再获取了
        if ("".equals(gala_base_wechat_appid)) getMetaData(activity);
        try {
            // getString throws JSONException for a missing shareType or shareWayType, which the
            // catch block turns into the fail event, while the optString reads further down
            // default to empty strings.
            final JSONObject params = new JSONObject(shareInfo);

            IWXAPI mWxApi = WXAPIFactory.createWXAPI(activity, gala_base_wechat_appid);
            if (params.getString("shareType").equals("Image")) {
                // For images, when ShareWithFileProvider accepts this API, the raw shareInfo
                // string is handed over and the scene switch below is skipped entirely.
                if (ShareWithFileProvider.CheckIfUseNewType(activity, mWxApi)) {
                    //使用新版的微信分享
                    ShareWithFileProvider.share(activity, shareInfo);
                    return;
                }
            }
            // Any shareWayType other than these two falls through silently: nothing is sent and no
            // fail event is dispatched.
            switch (params.getString("shareWayType")) {
                case "WeChatFriend": {
                    shareToWeChat(activity, params, SendMessageToWX.Req.WXSceneSession);
                    break;
                }
                case "WeChatFriendCircle": {
                    shareToWeChat(activity, params, SendMessageToWX.Req.WXSceneTimeline);
                    break;
                }
            }

        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
        }
    }

    /**
     * Dispatches on shareType, and other values send nothing. Example:
     * {"shareType":"Url","link":L} with no title, content or imageUrl shares L with an empty title
     * and description and no thumbnail, since optString returns "" for each missing key.
     */
    private void shareToWeChat(Activity activity, JSONObject parameters, int scene) {
        String shareType = parameters.optString("shareType");
        String imageUrl = parameters.optString("imageUrl");

        switch (shareType) {
            case "Image": {
                shareImage(activity, scene, imageUrl);
                break;
            }
            case "Url":
                shareLink(
                        activity,
                        scene,
                        parameters.optString("link"),
                        parameters.optString("title"),
                        parameters.optString("content"),
                        imageUrl);
                break;
        }
    }

    private void shareImage(final Activity activity, final int scene, String imageUrl) {

        // The image file is capped at MAX_LENGTH_OF_IMAGE_FILE, 25 * 1024 * 1024 = 26214400 bytes;
        // the callback's file path becomes the shared image and its bitmap is used only for the
        // thumbnail.
        ImageUtils.loadBitmap(activity, imageUrl, MAX_LENGTH_OF_IMAGE_FILE, new ImageUtils.LoadImageCallback() {
            @Override
            public void onSuccess(String filePath, Bitmap bitmap) {
                WXMediaMessage msg = new WXMediaMessage();
                WXImageObject img = new WXImageObject();
                img.setImagePath(filePath);
                msg.mediaObject = img;
                msg.thumbData = ImageUtils.compressBitmapToByteArray(bitmap, new CompressOptions(80, MAX_BYTE_COUNT_OF_THUMBNAIL));
                // The bitmap is recycled only after its bytes have been copied into thumbData,
                // because recycling earlier would leave nothing to compress.
                bitmap.recycle();

                sendShareRequest(activity, scene, msg);
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
            }
        });

    }

    /**
     * 分享链接
     */
    private void shareLink(final Activity activity, final int scene, String linkUrl, String title, String content, String imageUrl) {
        //构造WXWebpageObject对象
        final WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = linkUrl;

        final WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = content;
        // An empty imageUrl sends the link at once without a thumbnail; otherwise sending waits
        // for the asynchronous load, and msg is final so the callback can fill thumbData first.
        if (imageUrl.isEmpty()) {
            sendShareRequest(activity, scene, msg);
        } else {
            // This overload passes no file size limit, unlike the one in shareImage.
            ImageUtils.loadBitmap(activity, imageUrl, new ImageUtils.LoadImageCallback() {
                @Override
                public void onSuccess(String filePath, Bitmap bitmap) {
                    msg.thumbData = ImageUtils.compressBitmapToByteArray(bitmap, new CompressOptions(80, MAX_BYTE_COUNT_OF_THUMBNAIL));
                    bitmap.recycle();

                    sendShareRequest(activity, scene, msg);
                }

                @Override
                public void onFail(Exception e) {
                    e.printStackTrace();
                    GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
                }
            });
        }
    }

    /**
     * Used by every share path except the file-provider one, it builds a fresh API with the cached
     * app id and dispatches the fail event only when sendReq returns false.
     */
    private void sendShareRequest(Activity activity, int scene, final WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share";
        req.message = message;
        req.scene = scene;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, gala_base_wechat_appid);
        boolean sendReq = api.sendReq(req);
        if (!sendReq) {
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
        }
    }

}
