/*
 * Stand-in for the Sina Weibo Android SDK 4.x (com.sina.weibo.sdk), which no registry serves. It
 * holds only what the app calls, and signs in and shares nowhere: it answers as the SDK does when
 * the Weibo app is missing.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Keeps the last Weibo sign-in in the app's preferences. */
public class AccessTokenKeeper {
    private static final String PREFS = "com_weibo_sdk_android";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_in", token.getExpiresTime())
                .apply();
    }
}
