/*
 * Runs a storage permission request inside its own FragmentActivity and reports the outcome
 * through GalaPermissionManager. onCreate reads the permission name from the "permission" intent
 * extra, and onStart issues the PermissionX request once. The result callback passes 2 to
 * finishWithCallBack when everything was granted and 3 otherwise. finishWithCallBack closes this
 * screen, hands the code to the manager's mCheckPermissionListener and then clears the manager; if
 * no listener is registered, the app is exited instead.
 */
package com.rendario.galabasesdk.permission;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.utils.ui.GalaBaseExitActivity;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public class GalaPermissionActivity extends FragmentActivity {
    /**
     * Guards onStart so the request is made once per activity instance, because onStart runs again
     * each time the activity becomes visible again.
     */
    private boolean isInit;
    /**
     * Permission name from the launching intent; it stays null when there is no intent.
     */
    private String permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("GalaLogManager", "GalaPermissionActivity:onCreate");
        FixBugUtil.hookOrientation(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            permission = intent.getStringExtra("permission");
        }
    }

    @Override
    protected void onStart() {
        Log.e("GalaLogManager", "GalaPermissionActivity:onStart");
        super.onStart();
        if (!isInit) {
            isInit = true;
            requestPermission(permission);
        }
    }

    private void requestPermission(String permission) {
        // 申请权限
        GalaPermissionManager galaPermissionManager = GalaPermissionManager.getInstance();
        Log.e("GalaLogManager", "GalaPermissionActivity:requestPermission");
        // Only the two external-storage permissions are handled, and their branches differ only in
        // the permission requested; any other string matches no case, so no request starts and
        // finishWithCallBack is not reached from here.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                                // PermissionX calls this for denied permissions that can only be
                                // granted from system settings; the dialog's message and button
                                // labels are loaded through the manager's getTextByResId.
                                scope.showForwardToSettingsDialog(deniedList,
                                        galaPermissionManager.getTextByResId(GalaPermissionActivity.this,
                                        R.string.gala_base_permission_storage_dialog_forward_to_settings_message),
                                        galaPermissionManager.getTextByResId(GalaPermissionActivity.this,
                                        R.string.gala_base_permission_storage_dialog_forward_to_settings_positive_hint),
                                        galaPermissionManager.getTextByResId(GalaPermissionActivity.this,
                                        R.string.gala_base_permission_storage_dialog_forward_to_settings_negative_hint));
                            }
                        }).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // With a single permission requested, allGranted mirrors that one
                        // permission: 2 means granted, 3 means denied.
                        if (allGranted) {
                            finishWithCallBack(2);
                        } else {
                            finishWithCallBack(3);
                        }
                    }
                });
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                                scope.showForwardToSettingsDialog(deniedList,
                                        galaPermissionManager.getTextByResId(GalaPermissionActivity.this,
                                        R.string.gala_base_permission_storage_dialog_forward_to_settings_message),
                                        galaPermissionManager.getTextByResId(GalaPermissionActivity.this,
                                        R.string.gala_base_permission_storage_dialog_forward_to_settings_positive_hint),
                                        galaPermissionManager.getTextByResId(GalaPermissionActivity.this,
                                        R.string.gala_base_permission_storage_dialog_forward_to_settings_negative_hint));
                            }
                        }).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            finishWithCallBack(2);
                        } else {
                            finishWithCallBack(3);
                        }
                    }
                });
                break;
        }
    }

    private void finishWithCallBack(int callbackCode) {
        // 权限申请结束,销毁此界面,回调授权结果
        Log.e("GalaLogManager", "GalaPermissionActivity:finishWithCallBack");
        // finish() only schedules destruction, so the rest of this method still runs.
        finish();
        // The listener is read from the singleton, so whoever starts this activity must register
        // it on GalaPermissionManager before the result arrives.
        GalaPermissionListener callback = GalaPermissionManager.getInstance().mCheckPermissionListener;
        if (callback != null) {
            callback.onResult(callbackCode);
        } else {
            // With no listener to receive the result, the event is logged to the log module and to
            // logcat, and then the app is exited.
            LogManagerHelper.getInstance().log(GalaContext.mainActivityContext,
                    LogManager.LEVEL_ERROR,
                    "GalaPermissionActivity:finishWithCallBack GalaPermissionManager.getInstance().mCheckPermissionListener is null 日志触发时间:" +
                            System.currentTimeMillis(),
                    "权限模块打点");
            Log.e("GalaLogManager", "GalaPermissionActivity:finishWithCallBack GalaPermissionManager.getInstance().mCheckPermissionListener is null");
            GalaBaseExitActivity.ExitApp(GalaPermissionActivity.this);
        }
        // Runs on both paths after the listener call, so the manager is cleared only once the
        // result has been handed over.
        GalaPermissionManager.getInstance().clear();
    }
}
