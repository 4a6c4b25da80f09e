/*
 * Each test records every message the SDK sends the game as "name data" in events, then compares
 * the whole list or takes entries off its front. setUp points GalaContext at the Robolectric
 * application, registers that listener and empties FileProvider's static root cache; tearDown
 * stops the local HTTP server if a test started one. Helpers play the other apps: install and
 * installWeChat add packages, answerFromWeChat delivers a response through the WeChat SDK's own
 * sender, await polls for a screen started after background work, and png makes noise images.
 */
package com.rendario.galabasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.rendario.galabasesdk.qq.GalaQQManager;
import com.rendario.galabasesdk.sinaweibo.GalaSinaWeiboActivity;
import com.rendario.galabasesdk.sinaweibo.GalaSinaWeiboManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.wechat.R;
import com.rendario.galabasesdk.wechat.WeChatManager;
import com.rendario.galabasesdk.wechat.utils.LoginByGrcode;
import com.rendario.galabasesdk.wechat.utils.WXCallbackActivity;
import com.rendario.galabasesdk.wechat.utils.WXPayCallbackActivity;
import com.sun.net.httpserver.HttpServer;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * QQ, WeChat and Weibo login and share, as the game calls them. The QQ, WeChat and Weibo apps
 * (and their servers) are other programs: the test installs their packages and answers as they
 * would.
 */
@RunWith(RobolectricTestRunner.class)
// The WeChat SDK's classes come without stack map frames (made for Android); instrumented, they get them.
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialTest {
    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    private Activity activity;
    /**
     * Only qqShare creates a server; in the other tests it stays null and tearDown skips it.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // SDK code reads the application from this static field, so it is set before any manager
        // is used.
        GalaContext.applicationContext = app;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each message is appended as the name, one space, then the data. Null data shows up as
        // the text "null", as in the fail events.
        GalaBaseSdkInteractionHelper.setGameListener((name, data) -> events.add(name + " " + data));
        // FileProvider keeps its roots in a static cache; each test has new app folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is reached by reflection and its name must match
        // the FileProvider class in use.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void qqLogin() throws Exception {
        GalaQQManager qq = new GalaQQManager();
        qq.sdkLogin(activity, "");
        // The login intent is captured from the shadow activity instead of reaching QQ. QQ's
        // answer is then passed to onActivityResult with the same request code.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", login.intent.getPackage());
        assertEquals("1100000000", login.intent.getStringExtra(Constants.KEY_APP_ID));
        assertEquals("all", login.intent.getStringExtra(Constants.KEY_SCOPE));
        assertTrue(login.intent.getBooleanExtra(Constants.KEY_QRCODE, false));
        // QQ answers with the account.
        GalaQQManager.onActivityResult(login.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(Constants.KEY_RESPONSE, "{\"openid\":\"OPENID\",\"access_token\":\"TOKEN\"}"));
        // The success data is JSON that follows the event name and one space. Removing the entry
        // leaves only later events for the final check.
        JSONObject data = new JSONObject(events.remove(0).substring("gala_base_sdk_login_success ".length()));
        assertEquals("OPENID", data.getString("openid"));
        assertEquals("TOKEN", data.getString("access_token"));
        assertEquals("OPENID", data.getString("galaChannelId"));
        assertEquals("QQ", data.getString("sdkChannelName"));

        // An error and a cancel.
        qq.sdkLogin(activity, "");
        GalaQQManager.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode,
                Activity.RESULT_OK, new Intent().putExtra(Constants.KEY_ERROR_CODE, -6));
        qq.sdkLogin(activity, "");
        GalaQQManager.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode,
                Activity.RESULT_CANCELED, null);
        // An error code inside a RESULT_OK answer and a RESULT_CANCELED with no intent both report
        // login_fail with null data.
        assertEquals("[gala_base_sdk_login_fail null, gala_base_sdk_login_fail null]", events.toString());
    }

    @Test
    public void qqShare() throws Exception {
        GalaQQManager qq = new GalaQQManager();
        // QQ is not installed yet, so the share shows a toast and starts no activity.
        qq.sdkShare(activity, "{\"shareWayType\":\"QQFriend\",\"shareType\":\"Url\"}");
        assertEquals("尚未安装QQ客户端,请安装后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        install("com.tencent.mobileqq");
        // Between this malformed JSON and the earlier not-installed call, exactly one share_fail
        // is recorded, as the final three-event list shows.
        qq.sdkShare(activity, "{\"shareWayType\":");
        // Port 0 lets the system choose a free port, and the share URL is built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] png = png(64, 64);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        qq.sdkShare(activity, "{\"shareWayType\":\"QQFriend\",\"shareType\":\"Url\",\"title\":\"T\",\"link\":\"https://example.com/\","
                + "\"imageUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png\"}");
        // The image is downloaded off the main thread, so await idles the main looper until the
        // share screen has started.
        ShadowActivity.IntentForResult share = await(shadowOf(activity)::getNextStartedActivityForResult);
        assertEquals(Constants.ACTION_SHARE_TO_QQ, share.intent.getAction());
        assertEquals(1, share.intent.getIntExtra("req_type", 0));
        assertEquals("https://example.com/", share.intent.getStringExtra("targetUrl"));
        // QQ receives the image as a content URI from the app's FileProvider, not as the web
        // address. If the check fails, the actual URI is shown as the message.
        assertTrue(share.intent.getStringExtra("imageUrl"),
                share.intent.getStringExtra("imageUrl").startsWith("content://com.limboworks.honorofcup.huawei.galafileprovider/"));
        GalaQQManager.onActivityResult(share.requestCode, Activity.RESULT_OK, new Intent());

        File image = new File(app.getFilesDir(), "local.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(png);
        }
        // An image already on disk is shared to QQ Space as a list holding one image.
        qq.sdkShare(activity, "{\"shareWayType\":\"QQSpace\",\"shareType\":\"Image\",\"imageUrl\":\"" + image + "\"}");
        share = await(shadowOf(activity)::getNextStartedActivityForResult);
        assertEquals(Constants.ACTION_PUBLISH_TO_QZONE, share.intent.getAction());
        assertEquals(1, share.intent.getStringArrayListExtra("imageUrl").size());
        // A cancel from QQ Space reports share_fail, the last entry in the list.
        GalaQQManager.onActivityResult(share.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("[gala_base_sdk_share_fail null, gala_base_sdk_share_success null, gala_base_sdk_share_fail null]", events.toString());
    }

    @Test
    public void weiboShare() throws Exception {
        // The share data reaches GalaSinaWeiboActivity as the datas extra, so building the
        // activity directly runs a share without going through the manager.
        Intent url = new Intent(app, GalaSinaWeiboActivity.class).putExtra("datas",
                "{\"shareType\":\"Url\",\"title\":\"T\",\"content\":\"C\",\"link\":\"https://example.com/\"}");
        Activity notInstalled = Robolectric.buildActivity(GalaSinaWeiboActivity.class, url).setup().get();
        // Without Weibo installed, the screen reports share_fail and finishes during setup.
        assertTrue(notInstalled.isFinishing());
        assertEquals("[gala_base_sdk_share_fail null]", events.toString());

        install("com.sina.weibo");
        // The app's icon (a PNG the app's packaging gives) is the link's thumbnail.
        new GalaSinaWeiboManager().sdkShare(activity, url.getStringExtra("datas"));
        // The manager only starts the Weibo screen. The test builds that screen from the started
        // intent and then waits for it to start Weibo's share screen, which happens only after
        // background work.
        activity = Robolectric.buildActivity(GalaSinaWeiboActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ShadowActivity.IntentForResult share = await(shadowOf(activity)::getNextStartedActivityForResult);
        assertEquals("https://example.com/", share.intent.getStringExtra(IWBAPI.EXTRA_WEB_URL));
        assertTrue(share.intent.getByteArrayExtra(IWBAPI.EXTRA_WEB_THUMB).length > 0);
        // After Weibo's OK result is delivered and the main looper idles, share_success is
        // recorded and the screen finishes.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, new Intent().putExtra(IWBAPI.EXTRA_RESULT, IWBAPI.RESULT_OK));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // A vector launcher icon does not decode; it is drawn for the thumbnail.
        app.getApplicationInfo().icon = android.R.drawable.ic_lock_power_off;
        // This screen never receives a result, so it adds no event to the list.
        activity = Robolectric.buildActivity(GalaSinaWeiboActivity.class, url).setup().get();
        assertTrue(await(shadowOf(activity)::getNextStartedActivityForResult).intent.getByteArrayExtra(IWBAPI.EXTRA_WEB_THUMB).length > 0);

        File image = new File(app.getFilesDir(), "weibo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(png(64, 64));
        }
        activity = Robolectric.buildActivity(GalaSinaWeiboActivity.class, new Intent().putExtra("datas",
                "{\"shareType\":\"Image\",\"content\":\"hello\",\"imageUrl\":\"" + image + "\"}")).setup().get();
        share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("hello", share.intent.getStringExtra(IWBAPI.EXTRA_TEXT));
        assertTrue(share.intent.getByteArrayExtra(IWBAPI.EXTRA_IMAGE).length > 0);
        // A RESULT_FAIL answer reports share_fail and also closes the screen.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, new Intent().putExtra(IWBAPI.EXTRA_RESULT, IWBAPI.RESULT_FAIL));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // A missing image file, and data without content: share_fail, and the screen closes.
        for (String datas : new String[] {"{\"content\":\"hello\",\"imageUrl\":\"" + new File(app.getFilesDir(), "none.png") + "\"}",
                "{\"imageUrl\":\"" + image + "\"}"}) {
            assertTrue(Robolectric.buildActivity(GalaSinaWeiboActivity.class, new Intent().putExtra("datas", datas)).setup().get().isFinishing());
        }
        assertEquals("[gala_base_sdk_share_fail null, gala_base_sdk_share_success null, gala_base_sdk_share_fail null, "
                + "gala_base_sdk_share_fail null, gala_base_sdk_share_fail null]", events.toString());
    }

    @Test
    public void weChatLogin() throws Exception {
        WeChatManager weChat = new WeChatManager();
        // Without WeChat and without data: the game is told to fetch the QR login data.
        weChat.sdkLogin(activity, "");
        assertEquals("gala_base_sdk_app_not_installed", events.get(0).split(" ")[0]);
        assertEquals("WeChat", new JSONObject(events.remove(0).split(" ")[1]).getString("sdkType"));

        // With the data: the QR code the WeChat server answers shows over the activity.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        String data = "{\"appid\":\"wx0000000000000000\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"signature\":\"s\"}";
        weChat.sdkLogin(activity, data);
        // Delivers a 32x32 QR image through the callback. The UI changes only once the main looper
        // idles.
        LoginByGrcode.getInstance().onAuthGotQrcode(null, png(32, 32));
        ShadowLooper.idleMainLooper();
        TextView state = activity.findViewById(R.id.state_textview);
        assertEquals("请使用微信扫二维码登录", state.getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.qr_image_view)).getDrawable() != null);
        // The state text is checked right after this call with no idle, so the scanned callback
        // updates it at once.
        LoginByGrcode.getInstance().onQrcodeScanned();
        assertEquals("请在微信确认登录", state.getText().toString());
        // Refresh: a new QR code is asked for, with the loading dialog over the activity.
        activity.findViewById(R.id.refresh_root).performClick();
        assertNull(activity.findViewById(R.id.qr_image_view));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("gala_base_sdk_app_not_installed", events.remove(0).split(" ")[0]);
        // The game answers by calling sdkLogin again with the data, and the new QR code closes the
        // loading dialog.
        weChat.sdkLogin(activity, data);
        LoginByGrcode.getInstance().onAuthGotQrcode(null, png(32, 32));
        ShadowLooper.idleMainLooper();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // A successful auth removes the QR view and reports the code with the channel name WX.
        LoginByGrcode.getInstance().onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "QRCODE");
        assertNull(activity.findViewById(R.id.qr_image_view));
        assertEquals("gala_base_sdk_login_success {\"code\":\"QRCODE\",\"sdkChannelName\":\"WX\"}", events.remove(0));

        // With WeChat: an auth request goes to WeChat, which answers WXCallbackActivity.
        installWeChat(0);
        weChat.sdkLogin(activity, "");
        // The request is rebuilt from the started intent's extras so its scope and transaction can
        // be checked.
        SendAuth.Req req = new SendAuth.Req(shadowOf(activity).getNextStartedActivity().getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("login", req.transaction);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = "login";
        resp.code = "CODE";
        answerFromWeChat(WXCallbackActivity.class, resp);
        // Sending the same response again with a user-cancel code gives login_fail with null data.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answerFromWeChat(WXCallbackActivity.class, resp);
        assertEquals("[gala_base_sdk_login_success {\"code\":\"CODE\",\"sdkChannelName\":\"WX\"}, gala_base_sdk_login_fail null]",
                events.toString());
    }

    @Test
    public void weChatShare() throws Exception {
        WeChatManager weChat = new WeChatManager();
        File image = new File(app.getFilesDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(png(600, 600));
        }
        // An older WeChat gets the SDK's share requests.
        installWeChat(0x27000000);
        weChat.sdkShare(activity, "{\"shareWayType\":\"WeChatFriend\"}");
        weChat.sdkShare(activity, "{\"shareWayType\":\"WeChatFriend\",\"shareType\":\"Url\",\"title\":\"T\",\"link\":\"https://example.com/\"}");
        // The requests go out through the application rather than the activity, so the intent is
        // read from the application's shadow.
        SendMessageToWX.Req req = new SendMessageToWX.Req(shadowOf(app).getNextStartedActivity().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://example.com/", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        weChat.sdkShare(activity, "{\"shareWayType\":\"WeChatFriendCircle\",\"shareType\":\"Image\",\"imageUrl\":\"" + image + "\"}");
        // The image share builds its thumbnail off the main thread, so the test uses await here.
        req = new SendMessageToWX.Req(await(shadowOf(app)::getNextStartedActivity).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(image.getPath(), ((WXImageObject) req.message.mediaObject).imagePath);
        // The thumbnail of the 600x600 noise image must be non-empty and fit in 32 * 1024 = 32768
        // bytes.
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32 * 1024);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = "share";
        // A default response has errCode 0 and gives share_success; the same response with the
        // user-cancel code then gives share_fail.
        answerFromWeChat(WXCallbackActivity.class, resp);
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answerFromWeChat(WXCallbackActivity.class, resp);

        // A new WeChat on Android 7+ gets the image from the FileProvider.
        installWeChat(0x27000D00);
        // This share records share_success right away, and it is the last event in the list; no
        // WeChat answer is delivered for it.
        weChat.sdkShare(activity, "{\"shareWayType\":\"WeChatFriend\",\"shareType\":\"Image\",\"imageUrl\":\"" + image + "\"}");
        Intent send = shadowOf(app).getNextStartedActivity();
        // Instead of an SDK request, the image goes to WeChat's ShareImgUI screen as EXTRA_STREAM,
        // using a FileProvider URI under the gala_files root.
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send.getComponent().getClassName());
        assertEquals("content://com.limboworks.honorofcup.huawei.galafileprovider/gala_files/big.png",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("[gala_base_sdk_share_fail null, gala_base_sdk_share_success null, gala_base_sdk_share_fail null, gala_base_sdk_share_success null]",
                events.toString());
    }

    @Test
    public void weChatPayResult() {
        GalaContext.mainActivityContext = activity;
        // Pay results are reported for the static WeChatManager.orderId, so it is set before
        // WeChat answers.
        WeChatManager.orderId = "ORDER1";
        PayResp resp = new PayResp();
        // The default errCode 0 gives pay_success listing ORDER1. ERR_COMM shows a toast carrying
        // errStr and gives pay_fail, and a user cancel also gives pay_fail with the order id.
        answerFromWeChat(WXPayCallbackActivity.class, resp);
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        resp.errStr = "bad sign";
        answerFromWeChat(WXPayCallbackActivity.class, resp);
        assertEquals("支付错误：bad sign", ShadowToast.getTextOfLatestToast());
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answerFromWeChat(WXPayCallbackActivity.class, resp);
        assertEquals("[gala_base_sdk_pay_success {\"orderIds\":[\"ORDER1\"]}, gala_base_sdk_pay_fail ORDER1, gala_base_sdk_pay_fail ORDER1]",
                events.toString());
    }

    /** WeChat's answer to the app, made with the SDK the way the WeChat app sends it. */
    private void answerFromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        // The wrapper reports WeChat's package name, so the message is sent as if from WeChat.
        // MMessageActV2.send then starts the target entry activity on the application.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // The token extra is added to the started intent before the entry activity is built, and
        // each entry screen must finish during setup.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(Robolectric.buildActivity(entry, intent).setup().get().isFinishing());
    }

    /** WeChat, signed as the SDK expects, supporting the given open SDK version. */
    private void installWeChat(int sdkVersion) throws Exception {
        // Reads the WeChat signature the SDK expects from one of its private static fields, so the
        // installed package carries a matching signature.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[] {new Signature((String) signature.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        // The open SDK version is stored in the package's metadata under the key the WeChat SDK
        // looks up.
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", sdkVersion);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Idles the main thread until a background load has started the next screen. */
    private static <T> T await(Supplier<T> next) throws InterruptedException {
        // Makes up to 500 tries with a 10 ms sleep between them, about 5000 ms of waiting plus the
        // idling, before failing with "nothing started".
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T started = next.get();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }

    /**
     * Installs a bare package that has only a name, enough for the checks of whether QQ or Weibo
     * is installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static byte[] png(int width, int height) {
        // Noise: it compresses badly, as a photo does.
        int[] pixels = new int[width * height];
        // The fixed seed 7 gives the same images on every run.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is forced to 0xFF over a random 24-bit colour, so every pixel is opaque.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
