/*
 * Stand-in for the Sina Weibo Android SDK 4.x (com.sina.weibo.sdk), which no registry serves. It
 * holds only what the app calls, and signs in and shares nowhere: it answers as the SDK does when
 * the Weibo app is missing.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/** Weibo sign-in. Without the Weibo app there is no one to sign in with: authorize fails. */
public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(final WbAuthListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new WbConnectErrorMessage("-1", "Weibo app is not installed"));
            }
        });
    }

    /** authorize opens no sign-in screen here, so no screen result is ever this handler's. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
