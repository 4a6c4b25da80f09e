/*
 * Runs a WeChat login by QR code. `login` parses a JSON string and starts a diff-device OAuth
 * session, with this object as the listener. The SDK then calls `onAuthGotQrcode`, which shows a
 * full-screen overlay with the QR image. It calls `onQrcodeScanned` to reveal the refresh area and
 * change the prompt, and `onAuthFinish` to tear everything down and report the result through
 * `WXCallbackActivity`. `stop` detaches the session and removes the overlay. All state lives in
 * one lazily created singleton, plus a static activity that `login` must set before any callback
 * inflates views.
 */
package com.rendario.galabasesdk.wechat.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.image.ImageDispose;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.wechat.R;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginByGrcode implements OAuthListener, View.OnClickListener {
  /**
   * `volatile` is required for the double-checked locking in `getInstance`, so that other threads
   * never see a partly constructed instance.
   */
  private volatile static LoginByGrcode mSingleInstance = null;
  private String mDatas;
  private IDiffDevOAuth oauth;
  /**
   * Static, and set only by `login`. Callbacks use it to inflate and attach the overlay, and
   * `scanQr` shows its loading dialog only when it is non-null.
   */
  private static Activity mActivity;

  /**
   * Overlay root. While it is null no overlay is shown; `onAuthGotQrcode` builds the views only in
   * that state, and `destroyView` resets it to null.
   */
  RelativeLayout mLoadingLayout;
  TextView closeButton;
  ImageView qrImageView;
  RelativeLayout relativeLayout;
  RelativeLayout refreshRoot;
  TextView stateText;
  View centerRoot;

  private LoginByGrcode() {
  }

  public static LoginByGrcode getInstance() {
    if (mSingleInstance == null) {
      synchronized (LoginByGrcode.class) {
        if (mSingleInstance == null) {
          mSingleInstance = new LoginByGrcode();
        }
      }
    }
    return mSingleInstance;
  }

  /**
   * Missing keys become empty strings through `optString`, and the scope is always
   * `snsapi_userinfo`. If the first `auth` returns false, the session is detached and `auth` is
   * retried exactly once; the retry's result is not checked. Malformed JSON is only logged, so no
   * session starts and no callback follows.
   */
  public void login(Activity activity, String data) {
    LoginByGrcode.mActivity = activity;
    this.mDatas = data;
    try {
      JSONObject json = new JSONObject(mDatas);
      String appId = json.optString("appid");
      String scope = "snsapi_userinfo";
      String nonceStr = json.optString("noncestr");
      String timestamp = json.optString("timestamp");
      String signature = json.optString("signature");
      oauth = DiffDevOAuthFactory.getDiffDevOAuth();
      boolean authRet = oauth.auth(appId, scope, nonceStr, timestamp, signature, this);
      if (!authRet) {
        oauth.detach();
        oauth.auth(appId, scope, nonceStr, timestamp, signature, this);
      }
    } catch (JSONException e) {
      GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
    }
  }

  @Override
  public void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
    GalaLogManager.LogI("onAuthGotQrcode, qrcodeImgPath: " + qrcodeImgPath + ", imgBuf " + (imgBuf == null ? "is null" : "is not null"));
    // Three cases follow. A readable file path with no buffer is used directly. A non-empty buffer
    // is written to a file further down. An empty buffer, or neither input, stops the session with
    // no UI shown.
    boolean tempFile = imgBuf == null && !TextUtils.isEmpty(qrcodeImgPath);
    File file = null;
    if (tempFile) {
      file = new File(qrcodeImgPath);
      if (!file.canRead()) {
        GalaLogManager.LogE("二维码图片文件不可读");
        stop();
        return;
      }
    } else if (imgBuf != null) {
      if (imgBuf.length == 0) {
        GalaLogManager.LogE("未获取到微信扫码数据，imgBuf 为 null 或者长度为 0");
        stop();
        return;
      }
    } else {
      GalaLogManager.LogE("未获取到微信扫码数据，imgBuf 为 null 或者长度为 0");
      stop();
      return;
    }

    // Inflation uses the static activity, so `login` must have run first.
    LayoutInflater inflater = LayoutInflater.from(mActivity);
    if (mLoadingLayout == null) {
      // 展示扫码布局
      mLoadingLayout = (RelativeLayout) inflater.inflate(R.layout.qr_layout, null);
      closeButton = (TextView) mLoadingLayout.findViewById(R.id.close_button);
      closeButton.setOnClickListener(LoginByGrcode.this);
      qrImageView = (ImageView) mLoadingLayout.findViewById(R.id.qr_image_view);
      relativeLayout = (RelativeLayout) mLoadingLayout.findViewById(R.id.show_qr_lativeLayout);
      refreshRoot = (RelativeLayout) mLoadingLayout.findViewById(R.id.refresh_root);
      refreshRoot.setOnClickListener(LoginByGrcode.this);
      stateText = (TextView) mLoadingLayout.findViewById(R.id.state_textview);
      centerRoot = mLoadingLayout.findViewById(R.id.center_ll);
      mActivity.addContentView(mLoadingLayout,
        new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

      //布局完成后按布局尺寸调整二维码区域大小并居中
      mLoadingLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
          mLoadingLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          int x3 = Math.round(mLoadingLayout.getWidth() * (0.3f));
          int y6 = Math.round(mLoadingLayout.getHeight() * (0.6f));
          if (x3 > y6) {
            x3 = y6;
          }
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(x3, x3);
          params.addRule(RelativeLayout.CENTER_IN_PARENT);
          centerRoot.setLayoutParams(params);
          mLoadingLayout.requestLayout();
        }
      });
    }
    // Runs for a reused overlay too: each new code hides the refresh area and resets the prompt.
    refreshRoot.setVisibility(View.GONE);
    stateText.setText("请使用微信扫二维码登录");
    // A null file means the buffer case. The bytes are written to `scanImage.png` in the app's
    // external files directory, overwriting any earlier image. If no file results, the image view
    // keeps its previous content.
    if (file == null) {
      file = ImageDispose.bytesToImageFile(imgBuf, GalaContext.applicationContext.getExternalFilesDir(null) + "/scanImage.png");
    }
    if (file != null && file.exists()) {
      qrImageView.setImageURI(Uri.fromFile(file));
    }
    // Closes the loading dialog that `scanQr` opened.
    Loading.getInstance().dismissLoadingDialog();
  }

  @Override
  public void onQrcodeScanned() {
    // Only the first scan notice changes the UI; repeated calls do nothing. The call relies on the
    // overlay already built by `onAuthGotQrcode`.
    if (refreshRoot.getVisibility() != View.VISIBLE) {
      refreshRoot.setVisibility(View.VISIBLE);
      stateText.setText("请在微信确认登录");
    }
  }

  @Override
  public void onAuthFinish(OAuthErrCode errCode, String authCode) {
    // Code 0 is success. `stop` runs first in both branches, so the overlay is gone before
    // listeners hear the result.
    if (errCode.getCode() == 0) {
      stop();
      WXCallbackActivity.loginSuccess(authCode);
    } else {
      stop();
      WXCallbackActivity.loginFail();
      GalaLogManager.LogE("WX onResp--" + " >login errCode:" + errCode.getCode());
    }
  }

  /**
   * `destroyView` does nothing when no overlay exists.
   */
  private void stop() {
    if (oauth != null) {
      oauth.detach();
    }
    destroyView();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.close_button) {
      stop();
      WXCallbackActivity.loginFail();
    } else if (id == R.id.refresh_root) {
      stop();
      scanQr();
    }
  }

  /**
   * Removes the overlay from its parent and clears the view references and listeners, so the next
   * QR callback inflates a fresh overlay.
   */
  private void destroyView() {
    if (mLoadingLayout != null) {
      closeButton.setOnClickListener(null);
      closeButton = null;
      qrImageView = null;
      relativeLayout = null;
      refreshRoot.setOnClickListener(null);
      refreshRoot = null;
      stateText = null;
      ViewGroup viewGroup = (ViewGroup) mLoadingLayout.getParent();
      viewGroup.removeView(mLoadingLayout);
      mLoadingLayout = null;
    }
  }

  /**
   * Shows a loading dialog if an activity is known, then dispatches the app-not-installed event to
   * all listeners with channel `WX` and type `WeChat`. Any exception is logged.
   */
  public static void scanQr() {
    if (mActivity != null) {
      // 弹出等待弹窗
      Loading.getInstance().showLoadingDialog(mActivity);
    }
    GalaLogManager.LogD("请求扫码登录");
    try {
      JSONObject json = new JSONObject();
      json.put("sdkChannelName", "WX");
      json.put("sdkType", "WeChat");
      GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_app_not_installed", json.toString());
    } catch (Exception e) {
      GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
    }
  }
}
