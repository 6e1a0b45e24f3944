/*
 * Stand-in for the Tencent QQ Android SDK (com.tencent.tauth, com.tencent.open), which no
 * registry serves. It holds only what the app calls, and signs in and shares nowhere: it answers
 * the listener as the SDK does when the QQ app is missing.
 */
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {
    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
