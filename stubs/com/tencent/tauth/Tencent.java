/*
 * Stand-in for the QQ open SDK's Tencent (not served by any registry). Login and share are
 * screens of the QQ app, another program: this starts them (an intent to the QQ package with the
 * caller's params as extras, local images as FileProvider URIs when an authority is given) and
 * reads their answer from the intent they return, handed in through onActivityResultData.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.tencent.connect.common.Constants;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** The listener of the screen started with each request code, until its result comes. */
    private static final Map<Integer, IUiListener> waiting = new HashMap<>();

    private final String appId;
    private final Context context;
    private final String authority;

    private Tencent(String appId, Context context, String authority) {
        this.appId = appId;
        this.context = context;
        this.authority = authority;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context, null);
    }

    /** Local share images go to QQ as content URIs of this FileProvider authority. */
    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId, context, authority);
    }

    /** Starts QQ's login screen; params (scope, qrcode, ...) go along as extras. */
    public int login(Activity activity, IUiListener listener, HashMap<String, Object> params) {
        Intent intent = qqIntent(Constants.ACTION_LOGIN);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() instanceof Serializable) {
                intent.putExtra(param.getKey(), (Serializable) param.getValue());
            }
        }
        return start(activity, intent, Constants.REQUEST_LOGIN, listener) ? 0 : -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, Constants.ACTION_SHARE_TO_QQ, params, Constants.REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, Constants.ACTION_SHARE_TO_QZONE, params, Constants.REQUEST_QZONE_SHARE, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, Constants.ACTION_PUBLISH_TO_QZONE, params, Constants.REQUEST_QZONE_SHARE, listener);
    }

    /**
     * Hands the answer of a QQ screen to the listener that started it (or, when none waits,
     * to the given one). Canceled: onCancel; KEY_ERROR_CODE set: onError; else onComplete with
     * the KEY_RESPONSE JSON. Returns false for a request code that is not a QQ screen's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN && requestCode != Constants.REQUEST_QQ_SHARE
                && requestCode != Constants.REQUEST_QZONE_SHARE) {
            return false;
        }
        IUiListener target;
        synchronized (waiting) {
            target = waiting.remove(requestCode);
        }
        if (target == null) {
            target = listener;
        }
        if (target == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            target.onCancel();
        } else if (data == null) {
            target.onError(new UiError(-1, "no result from QQ", null));
        } else if (data.getIntExtra(Constants.KEY_ERROR_CODE, 0) != 0) {
            target.onError(new UiError(data.getIntExtra(Constants.KEY_ERROR_CODE, 0),
                    data.getStringExtra(Constants.KEY_ERROR_MSG), data.getStringExtra(Constants.KEY_ERROR_DETAIL)));
        } else {
            String response = data.getStringExtra(Constants.KEY_RESPONSE);
            try {
                target.onComplete(new JSONObject(response == null ? "{}" : response));
            } catch (JSONException e) {
                target.onError(new UiError(-4, "bad response from QQ", response));
            }
        }
        return true;
    }

    private void share(Activity activity, String action, Bundle params, int requestCode, IUiListener listener) {
        Intent intent = qqIntent(action);
        Bundle extras = new Bundle(params);
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String && isLocalPath((String) value)) {
                extras.putString(key, toQQPath((String) value, intent));
            } else if (value instanceof ArrayList) {
                ArrayList<String> paths = new ArrayList<>();
                for (Object path : (ArrayList<?>) value) {
                    paths.add(isLocalPath(String.valueOf(path)) ? toQQPath(String.valueOf(path), intent) : String.valueOf(path));
                }
                extras.putStringArrayList(key, paths);
            }
        }
        intent.putExtras(extras);
        start(activity, intent, requestCode, listener);
    }

    private static boolean isLocalPath(String value) {
        return value.startsWith("/");
    }

    /** A content URI QQ may read when an authority is set; else the path itself. */
    private String toQQPath(String path, Intent intent) {
        if (authority == null) {
            return path;
        }
        Uri uri = FileProvider.getUriForFile(context, authority, new File(path));
        context.grantUriPermission(QQ_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    private Intent qqIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(Constants.KEY_APP_ID, appId);
        return intent;
    }

    private static boolean start(Activity activity, Intent intent, int requestCode, IUiListener listener) {
        synchronized (waiting) {
            waiting.put(requestCode, listener);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            synchronized (waiting) {
                waiting.remove(requestCode);
            }
            listener.onError(new UiError(-6, "QQ is not installed", e.getMessage()));
            return false;
        }
    }
}
