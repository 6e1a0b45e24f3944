/*
 * Stand-in for the Tencent QQ Android SDK (com.tencent.tauth, com.tencent.open), which no
 * registry serves. It holds only what the app calls, and signs in and shares nowhere: it answers
 * the listener as the SDK does when the QQ app is missing.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ sign-in and share for one app id. It keeps the session the app sets (token, its lifetime,
 * open id). Without the QQ app, login and both shares answer onError.
 */
public class Tencent {
    static final int ERROR_APP_MISSING = -6;
    static final String APP_MISSING = "QQ app is not installed";

    private final String appId;
    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    /** expiresIn: the token's lifetime in seconds. */
    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_APP_MISSING, APP_MISSING, APP_MISSING));
        return ERROR_APP_MISSING;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_APP_MISSING, APP_MISSING, APP_MISSING));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_APP_MISSING, APP_MISSING, APP_MISSING));
    }

    /**
     * A QQ screen's result: cancelled → onCancel; else the JSON in the extra "key_response" →
     * onComplete, or onError when it is not JSON.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            listener.onCancel();
            return true;
        }
        String response = data.getStringExtra("key_response");
        try {
            listener.onComplete(new JSONObject(response == null ? "" : response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", e.getMessage()));
        }
        return true;
    }
}
