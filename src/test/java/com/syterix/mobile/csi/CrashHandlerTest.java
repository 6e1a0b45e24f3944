/*
 * Checks that CrashHandler, once init has made it the default uncaught-exception handler, writes a
 * report for a crash into the JZLOG folder on external storage and passes the same throwable on to
 * the handler that was the default before init, with test mode on. A recording handler is
 * installed before init so that the handing-on can be seen, and the earlier default is put back in
 * finally so later tests keep theirs.
 */
package com.syterix.mobile.csi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.syterix.mobile.csi.api.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashIsWrittenToTheLogFolderAndHandedOnInTestMode() throws Exception {
        // The report is read back from the external storage directory, so storage is marked
        // mounted before the crash.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A one-slot array lets the lambda record the throwable, since a lambda cannot assign a
        // local variable.
        final Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        try {
            AppConfig.setTestMode(true);
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            // init must install the singleton itself as the default handler.
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            IllegalStateException crash = new IllegalStateException("gesture lock broke");
            // uncaughtException is called directly on the current thread, so no thread actually
            // dies.
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        File[] logs = new File(Environment.getExternalStorageDirectory(), "JZLOG").listFiles();
        assertEquals(1, logs.length);
        // The name must be CRS_, eight digits, an underscore, six digits, an underscore, some
        // further text and .txt.
        assertTrue(logs[0].getName().matches("CRS_\\d{8}_\\d{6}_.+\\.txt"));
        String report = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report.contains("[VERSION_NAME, "));
        assertTrue(report.contains("java.lang.IllegalStateException: gesture lock broke"));
    }
}
