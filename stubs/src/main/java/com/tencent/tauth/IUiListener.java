/*
 * Stand-in for the Tencent QQ Android SDK (com.tencent.tauth, com.tencent.open), which no
 * registry serves. It holds only what the app calls, and signs in and shares nowhere: it answers
 * the listener as the SDK does when the QQ app is missing.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
