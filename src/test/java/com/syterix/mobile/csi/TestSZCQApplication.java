package com.syterix.mobile.csi;

import com.syterix.mobile.csi.api.AppConfig;

import java.security.Permission;

/**
 * Robolectric creates this in place of SZCQApplication (its Test-prefixed name). On a phone, the end
 * of the app (SZCQApplication.exitApp's System.exit) ends the app's process, and the system's default
 * handler for uncaught exceptions is there for CrashHandler to hand a crash on to in test mode. In the
 * test JVM, an exit would end every test, so an exit the app asks for is turned into a
 * SecurityException on the thread that asks for it (the test runner's own exit at the end goes on),
 * and a default handler that prints the crash is set when there is none. The app then sets itself
 * up as on a phone, and test mode is on from the start of every test.
 */
public class TestSZCQApplication extends SZCQApplication {
    @Override
    public void onCreate() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement frame : new Throwable().getStackTrace()) {
                    String name = frame.getClassName();
                    if (name.startsWith("com.syterix.mobile.csi.") && !name.startsWith(TestSZCQApplication.class.getName())) {
                        throw new SecurityException("exit " + status);
                    }
                }
            }
        });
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
