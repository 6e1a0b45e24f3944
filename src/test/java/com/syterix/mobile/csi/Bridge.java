package com.syterix.mobile.csi;

import android.webkit.WebView;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a page's call into the "dejs" object a screen registered on its WebView, as the page's
 * script would (off the main thread is not needed: the bridges post their work), then runs the
 * main looper so the posted work is done.
 */
public final class Bridge {
    private Bridge() {
    }

    public static void call(WebView webView, String name, Object... args) {
        Object dejs = shadowOf(webView).getJavascriptInterface("dejs");
        for (Method m : dejs.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(dejs, args);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new IllegalArgumentException("no dejs." + name + " with " + args.length + " arguments");
    }

    public static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }
}
