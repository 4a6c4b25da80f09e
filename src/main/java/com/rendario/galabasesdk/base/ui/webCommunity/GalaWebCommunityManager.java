/*
 * Keeps one lazily created shared manager that opens a URL in WebviewActivity with the calling
 * activity's orientation, or sends an app-local broadcast with the action
 * "gala.web.community.notify".
 */
package com.rendario.galabasesdk.base.ui.webCommunity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rendario.galabasesdk.utils.deviceInfo.DisplayUtils;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class GalaWebCommunityManager {
    /**
     * Volatile lets double-checked locking hand other threads a fully built instance.
     */
    private static volatile GalaWebCommunityManager instance;

    private GalaWebCommunityManager(){}

    public static GalaWebCommunityManager getInstance(){
        if(null == instance){
            synchronized (GalaWebCommunityManager.class){
                // Rechecked under the lock so two racing threads cannot both construct one.
                if(null == instance){
                    instance = new GalaWebCommunityManager();
                }
            }
        }
        return instance;
    }


    /**
     * 描述：打开web链接
     *
     * */
    @Deprecated
    public void open(Activity activity, String url){
        GalaLogManager.LogD("打开链接："+url);
        WebviewActivity.launch(activity,url, DisplayUtils.isLandscape(activity),"");
    }

    /**
     * 描述：关闭
     *
     * */
    public void close(Context context){
        Intent intent = new Intent("gala.web.community.notify");
        // Restricts delivery to receivers inside this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
