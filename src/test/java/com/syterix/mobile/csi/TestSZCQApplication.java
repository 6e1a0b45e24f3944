package com.syterix.mobile.csi;

import com.syterix.mobile.csi.api.AppConfig;

/**
 * Robolectric creates this in place of SZCQApplication (its Test-prefixed name). A phone always has
 * the system's default handler for uncaught exceptions, which CrashHandler hands a crash on to in
 * test mode; the test JVM has none, so one that prints the crash is set first. The app then sets
 * itself up as on a phone, and test mode is on from the start of every test, so a crash on a thread
 * an earlier test left running is handed on instead of ending the test JVM.
 */
public class TestSZCQApplication extends SZCQApplication {
    @Override
    public void onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    ex.printStackTrace();
                }
            });
        }
        super.onCreate();
        AppConfig.setTestMode(true);
    }
}
