/*
 * Extension context that maps bridge function names to the channel's init, login and payment
 * handlers, shows the game float window on resume, and routes activity results by request code:
 * the sign-in code goes to LoginFunction, and the payment codes go to PayFunction.
 */
package com.rendario.soccer.channel;

import air.ane.sdkbase.SDKContext;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREFunction;
import com.huawei.hms.jos.games.Games;

import java.util.Map;

public class HWSDKContext  extends SDKContext {
    private final String FN_PAY_END_ORDER = "pay_endorder";
    public HWSDKContext() {
        super();

    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // Entries from the base map are kept, and a name put here replaces any base entry with the
        // same name.
        Map<String, FREFunction> functionMap = super.getFunctions();
        functionMap.put("init", new InitHWSDK());
        functionMap.put("login", new LoginFunction());
        functionMap.put("pay", new PayFunction());
        functionMap.put("check_pay", new PayCheckLoginFunction());
        functionMap.put(FN_PAY_END_ORDER, new PayEndOrderFunction());
        return functionMap;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Activity context = getActivity();
        Games.getBuoyClient(context).showFloatWindow();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code, including the payment codes 6666 and 8888, also writes this error log
        // before the payment check below runs.
        if (LoginFunction.SIGN_IN_INTENT == requestCode) {
            LoginFunction.handleSignInResult(data);
        } else {
            Log.e("ANE", "unknown requestCode in onActivityResult");
        }
        if (requestCode == 6666 || requestCode == 8888) {
            // 6666：支付页面返回；8888：支付失败后的处理页面返回
            PayFunction.onActivityResult(requestCode, resultCode, data);
        }
    }


}
