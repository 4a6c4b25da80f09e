/*
 * Stand-in for the QQ open SDK (not served by any registry): the listener of a login or share.
 */
package com.tencent.tauth;

public interface IUiListener {
    /** response: the JSONObject the QQ screen answered. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
