/*
 * Keeps at most one loading dialog for the whole process in a singleton. showLoadingDialog closes
 * any previous dialog and builds the new one on the activity's UI thread, and dismissLoadingDialog
 * closes the dialog and forgets it. mDialog is shared between the two, so both must run on the UI
 * thread.
 */
package com.rendario.galabasesdk.wechat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.rendario.galabasesdk.wechat.R;

/**
 * 等待弹窗（R.layout.loading_alert），扫码登录取二维码时显示。
 */
public class Loading {
    private static final Loading INSTANCE = new Loading();
    /**
     * The dialog now shown, or null. It belongs to whichever activity last showed it.
     */
    private Dialog mDialog;

    private Loading() {
    }

    public static Loading getInstance() {
        return INSTANCE;
    }

    /**
     * Shows one non-cancelable dialog over the activity, on its UI thread; a dialog already shown
     * is replaced.
     */
    public void showLoadingDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs before the finishing check, so a stale dialog is still removed when the
                // activity is closing and no new dialog will be shown.
                dismissLoadingDialog();
                if (activity.isFinishing()) {
                    return;
                }
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.loading_alert);
                dialog.setCancelable(false);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.show();
                mDialog = dialog;
            }
        });
    }

    /**
     * Closes the dialog if one is shown. Call it on the UI thread.
     */
    public void dismissLoadingDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
}
