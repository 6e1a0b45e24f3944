/*
 * Stand-in for the Sina Weibo Android SDK 4.x (com.sina.weibo.sdk), which no registry serves. It
 * holds only what the app calls, and signs in and shares nowhere: it answers as the SDK does when
 * the Weibo app is missing.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo key, redirect URL and scope. */
public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
