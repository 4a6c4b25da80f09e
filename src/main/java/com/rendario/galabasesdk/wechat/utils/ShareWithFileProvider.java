/*
 * Shares a local image into the WeChat app with an `ACTION_SEND` intent aimed at a specific WeChat
 * activity: the timeline screen for `WeChatFriendCircle`, otherwise the chat image screen. Images
 * within the size limit go out directly. Others first pass through `ImageUtils.loadBitmap` with
 * that limit, and the path it returns is shared instead. Results reach the game as share success
 * or fail events. `CheckIfUseNewType` decides whether this path applies, from the WeChat API
 * support level and the Android version.
 */
package com.rendario.galabasesdk.wechat.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.deviceInfo.DeviceInfoUtil;
import com.rendario.galabasesdk.utils.image.ImageUtils;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.wechat.WeChatManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

import org.json.JSONObject;

/**
 * SDK 分享接口
 */
public class ShareWithFileProvider {

  /**
   * 分享
   */
  public static void share(final Activity activity, String param) {
    try {
      JSONObject json = new JSONObject(param);
      final ComponentName comp;
      // A missing key yields an empty string, which selects the chat share screen.
      String target = json.optString("shareWayType");
      if (target.equals("WeChatFriendCircle")) {
        comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
      } else {
        comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
      }
      final String imagePath = json.optString("imageUrl");
      File originImage = new File(imagePath);
      // `File.length` returns 0 for a missing file, so a missing path skips the direct share and
      // goes to `loadBitmap`.
      final long fileSize = originImage.length();
      // Sizes from 1 byte up to `MAX_LENGTH_OF_IMAGE_FILE` inclusive are shared as they are; 0 or
      // anything larger is reloaded through `ImageUtils`.
      if (0 < fileSize && fileSize <= WeChatManager.MAX_LENGTH_OF_IMAGE_FILE) {
        doShare(activity, comp, originImage);
      } else {
        ImageUtils.loadBitmap(activity, imagePath, WeChatManager.MAX_LENGTH_OF_IMAGE_FILE, new ImageUtils.LoadImageCallback() {
          @Override
          public void onSuccess(String finalPath, Bitmap bitmap) {
            // Only the returned path is shared, so the bitmap is recycled right away.
            bitmap.recycle();
            doShare(activity, comp, new File(finalPath));
          }

          @Override
          public void onFail(Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
          }
        });
      }
    } catch (Exception e) {
      GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
      GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
    }
  }

  private static void doShare(Activity activity, ComponentName comp, File image) {
    // The authority must match a `FileProvider` declared as the package name plus
    // `.galafileprovider`. `getUriForFile` throws if the file is outside that provider's
    // configured paths.
    String authority = activity.getPackageName() + ".galafileprovider";
    //用FileProvider获取文件的uri
    Uri mediaUri = FileProvider.getUriForFile(activity, authority, image);
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setComponent(comp);
    intent.setType("image/*");
    intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
    try {
      activity.startActivity(intent);
      // Success is reported as soon as WeChat's activity starts, not when the share completes.
      GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_success", null);
    } catch (Exception e) {
      e.printStackTrace();
      GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
    }
  }

  /**
   * 判断是否使用新的share
   */
  public static boolean CheckIfUseNewType(Activity activity, IWXAPI wxapi) {
    // True only when the WeChat support check passes and the device runs Android N or later.
    boolean isVersionValid = checkVersionValid(activity, wxapi);
    boolean checkAndroidNOrLater = DeviceInfoUtil.checkAndroidNotBelowN();
    if (isVersionValid && checkAndroidNOrLater) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 判断微信版本是否支持
   */
  public static boolean checkVersionValid(Context context, IWXAPI wxapi) {
    int versionNumber = wxapi.getWXAppSupportAPI();
    // The installed WeChat's reported API level must be at least this constant.
    if (versionNumber >= 0x27000D00) {
      return true;
    } else {
      return false;
    }
  }
}
