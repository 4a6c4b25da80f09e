package com.rendario.galabasesdk.permission;

/**
 * 权限申请结果回调
 */
public interface GalaPermissionListener {
    /**
     * @param code 2 when the permission was granted, 3 when it was denied
     */
    void onResult(int code);
}
