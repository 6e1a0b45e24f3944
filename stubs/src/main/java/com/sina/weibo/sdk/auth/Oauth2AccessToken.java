/*
 * Stand-in for the Sina Weibo Android SDK 4.x (com.sina.weibo.sdk), which no registry serves. It
 * holds only what the app calls, and signs in and shares nowhere: it answers as the SDK does when
 * the Weibo app is missing.
 */
package com.sina.weibo.sdk.auth;

/** A Weibo sign-in: user id, token and expiry time (ms). */
public class Oauth2AccessToken {
    private final String uid;
    private final String token;
    private final long expiresTime;

    public Oauth2AccessToken(String uid, String token, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public boolean isSessionValid() {
        return token != null && !token.isEmpty() && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
