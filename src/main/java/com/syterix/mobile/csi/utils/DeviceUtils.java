package com.syterix.mobile.csi.utils;

import android.hardware.Camera;

public class DeviceUtils {

    /** True when the device has a camera that can be opened now (not held by another app). */
    @SuppressWarnings("deprecation")
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
