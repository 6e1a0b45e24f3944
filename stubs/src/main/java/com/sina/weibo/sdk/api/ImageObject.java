/*
 * Stand-in for the Sina Weibo Android SDK 4.x (com.sina.weibo.sdk), which no registry serves. It
 * holds only what the app calls, and signs in and shares nowhere: it answers as the SDK does when
 * the Weibo app is missing.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    public byte[] imageData;

    /** Keeps the picture as JPEG bytes. */
    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
