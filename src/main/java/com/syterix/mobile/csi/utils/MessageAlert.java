package com.syterix.mobile.csi.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syterix.mobile.csi.api.AppConfig;

/**
 * Shows a pushed message (an entrust notice) over whatever screen is up.
 */
public class MessageAlert {
    private static final MessageAlert instance = new MessageAlert();

    public static MessageAlert getInstance() {
        return instance;
    }

    public void show(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppConfig.getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
