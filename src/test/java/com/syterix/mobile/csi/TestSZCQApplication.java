package com.syterix.mobile.csi;

import com.syterix.mobile.csi.api.AppConfig;

/**
 * Robolectric creates this in place of SZCQApplication (its Test-prefixed name): the app sets itself
 * up as on a phone, then test mode is on from the start of every test, so an uncaught exception on a
 * thread an earlier test left running is handed on by CrashHandler instead of ending the test JVM.
 */
public class TestSZCQApplication extends SZCQApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.setTestMode(true);
    }
}
