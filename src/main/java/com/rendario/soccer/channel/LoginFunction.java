/*
 * Runs Huawei ID sign-in for the game and reports the outcome through SDKExtension.callback. call
 * starts the sign-in screen with SIGN_IN_INTENT, and HWSDKContext.onActivityResult passes the
 * returned intent to handleSignInResult, which parses the account and then fetches the current
 * player. The player's id, sign, and timestamp plus level become a JSON string sent as
 * "login_success{|}" followed by that JSON. A null intent, a null context or account, and each
 * failure listener send "login_fail".
 */
package com.rendario.soccer.channel;

import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFunction implements FREFunction {
    /**
     * Must match the check in HWSDKContext.onActivityResult, which routes this request code to
     * handleSignInResult.
     */
    public static final int SIGN_IN_INTENT = 3000; //launch the sign-in screen for a result
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        //授权参数设置
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        //使用上面设置的授权参数获取HuaweiIdAuthService实例
        HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(context.getActivity(), authParams);
        // Returns null right away, and the sign-in result only arrives later as an activity
        // result.
        context.getActivity().startActivityForResult(authService.getSignInIntent(), SIGN_IN_INTENT);
        return null;
    }

    private void login() {
    }

    /**
     * A null intent logs and sends login_fail.
     */
    public static void handleSignInResult(Intent intent) {
        if (null == intent) {
            Log.e("ANE", "signIn intent is null");
            SDKExtension.callback("login_fail");
            return;
        }
        // Parsing yields a task whose success listener moves on to the player lookup.
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(intent);
        authHuaweiIdTask
                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                    @Override
                    public void onSuccess(AuthHuaweiId authHuaweiId) {
                        Log.d("ANE", "sign in success.");
                        currentPlayerInfo(authHuaweiId);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("ANE", "parseAuthResultFromIntent failed");
                        SDKExtension.callback("login_fail");
                    }
                });
    }

    /**
     * 获取华为游戏服务平台玩家 DTO
     *
     * @param authHuaweiId authHuaweiId
     */
    private static void currentPlayerInfo(AuthHuaweiId authHuaweiId) {
        // SDKData.context is set by GalaSDKExtension.createContext, and this step needs that
        // context to exist and still hold an activity.
        final Activity context = SDKData.context.getActivity();
        if (context == null || authHuaweiId == null) {
            SDKExtension.callback("login_fail");
            Log.e("ANE", "context上下文或者authHuaweiId为空 登录失败");
            return;
        }
        // Uses the signed-in account to request the current player asynchronously; context is
        // final so that the success listener can show the float window.
        Task<Player> task = Games.getPlayersClient(context, authHuaweiId).getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        Log.d("ANE", "getPlayerInfo Success, player info: " + player.toString());
                        Log.i("ANE", "game login: onResult:" +
                                "displayName" + player.getDisplayName()
                                + "playerId" + player.getPlayerId()
                                + "playerLevel" + player.getLevel() + "ts" + player.getSignTs());
                        // userID is the player id, sessionID is the player sign, and extData joins
                        // the sign timestamp and the level with an underscore, so timestamp 123
                        // and level 5 give "123_5".
                        JSONObject userInfo = new JSONObject();
                        try {
                            userInfo.put("userID", player.getPlayerId());
                            userInfo.put("sessionID", player.getPlayerSign());
                            userInfo.put("extData", player.getSignTs() + "_" + player.getLevel());
                            // Removing every backslash turns escaped slashes such as "\/" from
                            // toString back into "/", but it also strips any other backslash in
                            // the values.
                            String userInfoStr = userInfo.toString().replace("\\", "");
                            SDKExtension.callback("login_success{|}" + userInfoStr);
                        } catch (JSONException e) {
                            Log.e("ANE", Log.getStackTraceString(e));
                            SDKExtension.callback("login_fail");
                        }
                        // This is outside the try, so the float window is shown after a JSON
                        // failure too.
                        Games.getBuoyClient(context).showFloatWindow();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Every failure sends login_fail; an ApiException also logs its status.
                        SDKExtension.callback("login_fail");
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            Log.e("ANE", "getPlayerInfo failed, status: " + apiException.getStatusCode());
                        }
                    }
                });
    }

    /**
     * Copies each key of json2 into json1 as a string, overwriting matching keys and returning
     * json1 itself, so {"a":1} combined with {"a":2,"b":true} becomes {"a":"2","b":"true"}.
     */
    public static JSONObject combineJson(JSONObject json1, JSONObject json2) throws JSONException {
        Iterator<String> it = json2.keys();
        while (it.hasNext()) {
            String key = it.next();
            String val = json2.optString(key);
            json1.put(key, val);
        }
        return json1;
    }

}
