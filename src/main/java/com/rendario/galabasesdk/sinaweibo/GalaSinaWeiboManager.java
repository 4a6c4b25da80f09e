/*
 * Starts GalaSinaWeiboActivity with the raw JSON share request in its "datas" extra. That activity
 * performs the share and reports the result to the game.
 */
package com.rendario.galabasesdk.sinaweibo;

import android.app.Activity;
import android.content.Intent;

import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithShare;

/**
 * sinaweibo sdk管理类（分享）
 */

public class GalaSinaWeiboManager implements IGalaSDKManagerWithShare {

    @Override
    public void sdkShare(Activity context, String datas) {
        Intent intent = new Intent(context, GalaSinaWeiboActivity.class);
        intent.putExtra("datas", datas);
        context.startActivity(intent);
    }
}
