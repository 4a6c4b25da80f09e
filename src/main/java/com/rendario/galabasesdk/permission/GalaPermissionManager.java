package com.rendario.galabasesdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 权限模块入口: runtime permission requests through GalaPermissionActivity, and the user
 * agreement dialog laid over an activity.
 */
public class GalaPermissionManager {
    private static final GalaPermissionManager INSTANCE = new GalaPermissionManager();

    /** The listener of the request in progress; GalaPermissionActivity calls it, then clear(). */
    public GalaPermissionListener mCheckPermissionListener;

    public static GalaPermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Requests permission (Manifest.permission.WRITE_EXTERNAL_STORAGE or READ_EXTERNAL_STORAGE).
     * listener gets 2 when granted or 3 when denied. Without a listener the app is exited.
     */
    public void requestPermission(Activity activity, String permission, GalaPermissionListener listener) {
        mCheckPermissionListener = listener;
        Intent intent = new Intent(activity, GalaPermissionActivity.class);
        intent.putExtra("permission", permission);
        activity.startActivity(intent);
    }

    public void clear() {
        mCheckPermissionListener = null;
    }

    public String getTextByResId(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Shows the user agreement dialog in a FrameLayout laid over the activity. Refusing calls
     * refuseListener and leaves the dialog; agreeing removes it, then calls agreeListener.
     */
    public void showUserAgreement(Activity activity, View.OnClickListener agreeListener,
                                  View.OnClickListener refuseListener) {
        FrameLayout container = new FrameLayout(activity);
        // Taps outside the dialog don't reach the activity beneath.
        container.setClickable(true);
        activity.addContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ContentView contentView = new UserAgreementContentView();
        contentView.setPositiveButtonOnClickListener(agreeListener);
        contentView.setNegativeButtonOnClickListener(refuseListener);
        // The dialog is sized from the container, so it is built once the container is laid out.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width == 0 || height == 0) {
                    return;
                }
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // By height the dialog is 1152/1080 of the height wide: used when that fits.
                boolean ratioByHeight = width * 1080L >= height * 1152L;
                float scale = (ratioByHeight ? height : width) / 1080f;
                contentView.initView(activity, container, scale, ratioByHeight);
            }
        });
    }
}
