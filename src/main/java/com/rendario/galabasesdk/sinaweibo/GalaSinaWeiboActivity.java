/*
 * Activity that performs one Weibo share per launch, taking the JSON request from the "datas"
 * extra. onCreate loads the app id, registers the Weibo API and ends with share_fail if the Weibo
 * app is missing. It then builds either a web-page message, on a background thread with the app
 * icon as thumbnail, or a text and image message, and calls shareMessage. The SDK answers through
 * onActivityResult and doResultIntent into the WbShareCallback methods. Each of those posts the
 * result to the game on the UI thread and finishes the activity.
 */
package com.rendario.galabasesdk.sinaweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GalaSinaWeiboActivity extends Activity implements WbShareCallback {

    private String gala_base_sinaweibo_appid = "";
    public static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    public static final String SCOPE =
        "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
    /**
     * Null until initSdk runs in onCreate. Each new activity instance registers the app again.
     */
    private IWBAPI mWBAPI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ("".equals(gala_base_sinaweibo_appid)) {
            getMetaData(this);
        }

        // initSdk reads gala_base_sinaweibo_appid, so the metadata read above must come first.
        if(mWBAPI == null){
            initSdk();
        }

        if (mWBAPI != null && !mWBAPI.isWBAppInstalled()) {
            Toast.makeText(this, "请先安装微博客户端", Toast.LENGTH_LONG).show();
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail",null);
            finish();
            return;
        }
        // A recreated activity skips building the message, so the share is not sent a second time.
        // Its result still arrives through onActivityResult.
        if (savedInstanceState != null) {
            return;
        }

        JSONObject shareData = null;
        try {
            shareData = new JSONObject(getIntent().getStringExtra("datas"));
            // Only "Url" takes the web-page branch. A missing or different shareType falls to the
            // text and image branch.
            if ("Url".equals(shareData.optString("shareType"))) {
                final JSONObject json = shareData;
                // The icon decoding, drawing and PNG compression run off the UI thread. The result
                // callbacks switch back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WebpageObject mediaObject = new WebpageObject();
                        mediaObject.title = json.optString("title");
                        mediaObject.description = json.optString("content");

                        // Each web-page share gets a fresh random identifier.
                        mediaObject.identify = UUID.randomUUID().toString();
                        mediaObject.actionUrl = json.optString("link");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Decodes the launcher icon's resource id into a bitmap that becomes the
                        // thumbnail.
                        Bitmap bmp=BitmapFactory.decodeResource(getResources(), getApplication().getApplicationInfo().icon);
                        if (bmp == null) {
                            // An adaptive or vector icon does not decode, so it is drawn onto a bitmap.
                            Drawable icon = getApplicationInfo().loadIcon(getPackageManager());
                            bmp = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                            icon.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                            icon.draw(new Canvas(bmp));
                        }
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        // 应用图标作为网页分享的缩略图
                        mediaObject.thumbData=baos.toByteArray();
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        weiboMessage.mediaObject = mediaObject;
                        mWBAPI.shareMessage(weiboMessage, true);
                    }
                }).start();
            }else{
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                // Both content and imageUrl are required here. getString throws when either key is
                // missing, so the catch is reached, nothing is shared and the game gets share_fail.
                if (!"".equals(shareData.getString("content"))) {
                    TextObject textObject = new TextObject();
                    textObject.text = shareData.getString("content");
                    weiboMessage.textObject = textObject;
                }

                if (!"".equals(shareData.getString("imageUrl"))) {
                    // 初始化从本地读取的图片。
                    ImageObject imageObject = new ImageObject();
                    //设置缩放比例
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves each side, and RGB_565 uses 2 bytes per pixel. A
                    // 2000x1000 file becomes 1000x500 x 2 = 1,000,000 bytes instead of 2000x1000 x
                    // 4 = 8,000,000.
                    options.inSampleSize = 2;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bitmap = BitmapFactory.decodeFile(shareData.getString("imageUrl"),options);
                    // A missing or unreadable file gives no bitmap: the game gets share_fail.
                    if (bitmap == null) {
                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail",null);
                        finish();
                        return;
                    }
                    // Logs the bytes allocated for the decoded pixels.
                    GalaLogManager.LogI("share bitmap size:"+getBitmapSize(bitmap));
                    imageObject.setImageData(bitmap);
                    weiboMessage.imageObject = imageObject;
                }
                // The message may hold text only, an image only, or both. When content and
                // imageUrl are both "", it is sent with neither.
                mWBAPI.shareMessage(weiboMessage,false);
            }
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail",null);
            finish();
        }
    }

    /**
     * Requires the app id to be loaded already, because AuthInfo takes it together with
     * REDIRECT_URL and SCOPE.
     */
    private void initSdk() {
        AuthInfo authInfo = new AuthInfo(this, gala_base_sinaweibo_appid, REDIRECT_URL, SCOPE);
        mWBAPI = WBAPIFactory.createWBAPI(this);
        mWBAPI.registerApp(this, authInfo);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mWBAPI != null){
            // Hands the returned intent to the SDK, which reports back through onComplete, onError
            // or onCancel on this activity.
            mWBAPI.doResultIntent(data, this);
        }
    }

    private void getMetaData(Context mContext) {
        gala_base_sinaweibo_appid = FileUtil.readSDKPropertyInfo(mContext, "gala_base_sinaweibo_appid");
    }

    public static int getBitmapSize(Bitmap bitmap) {
        // Counts the bytes allocated for the bitmap's pixels, which can exceed the bytes its
        // current size needs.
        return bitmap.getAllocationByteCount();
    }

    // default Weibo interface callback method
    @Override
    public void onComplete() {

        // Dispatch and finish always run on the main thread, whatever thread the SDK calls back
        // on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_success", null);
                finish();
            }
        });
    }

    @Override
    public void onError(final UiError uiError) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logs the SDK's error code, message and detail before reporting share_fail.
                GalaLogManager.LogE("微博分享失败:errorCode:"+uiError.errorCode+"    errorMessage:"+uiError.errorMessage+"    errorDetail:"+uiError.errorDetail);
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail",null);
                finish();
            }
        });
    }

    @Override
    public void onCancel() {
        // Cancel reports the same share_fail event as an error, so the game cannot tell the two
        // apart.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail",null);
                finish();
            }
        });
    }
}
