/*
 * Checks the server work that MainActivity starts, with the BackendServer from Launch.server()
 * seeded through setForeParam. The tests cover the loaded server time, an optional update dialog
 * whose Later and Update buttons lead to the home guide and the download page, a failed download,
 * and a forced update with a backup server that the engine moves to. They also cover pushed trade
 * messages with their receipts, and a kick for another session. Each test starts the app with
 * Launch.launch, and the update tests open MainActivity a second time so that its start-up
 * commands see the seeded values. resetForeParams puts the seeded values back, stops any backup
 * server and clears the session after every test, because one server is shared by all tests in the
 * JVM.
 */
package com.syterix.mobile.csi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.SZCQApplication;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.server.BackendServer;
import com.syterix.mobile.csi.ui.activity.gesture.GestureJobsTest;
import com.syterix.mobile.csi.widget.RepeatedLoginDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The server jobs MainActivity runs from the start: server time, update check, backup server, pushes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityServerTest {
    /**
     * This is set only by the forced-update test, and resetForeParams stops it when present.
     */
    private BackendServer backup;

    @After
    public void resetForeParams() {
        BackendServer server = Launch.server();
        // A new_version_code of 0 and an empty update_mode and backupServer undo what the update
        // tests seed.
        server.setForeParam("2", "new_version_code", "0");
        server.setForeParam("2", "update_mode", "");
        server.setForeParam("2", "backupServer", "");
        if (backup != null) {
            backup.stop();
        }
        AppConfig.clearSession();
    }

    /**
     * The update check is a plain (not queued) command, so it needs the link up: the app is started
     * first, then the stand-in is seeded and MainActivity opened again, as on a relaunch.
     */
    private static Activity relaunchWithUpdate(String mode, String backupServer) {
        Launch.launch();
        seedUpdate(mode);
        if (backupServer != null) {
            Launch.server().setForeParam("2", "backupServer", backupServer);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.runLooper(1000);
        return activity;
    }

    private static void seedUpdate(String mode) {
        BackendServer server = Launch.server();
        // 81 with the name 1.8.1 is the version offered; url is left empty here and set by the
        // download test.
        server.setForeParam("2", "new_version_code", "81");
        server.setForeParam("2", "new_version_name", "1.8.1");
        server.setForeParam("2", "update_content", "fixes");
        server.setForeParam("2", "update_mode", mode);
        server.setForeParam("2", "url", "");
    }

    @Test
    public void startLoadsTheServerTime() {
        // The field is cleared first, so the check proves that this launch loaded the time and not
        // an earlier test.
        SZCQApplication.systemCurrentTime = "";
        Launch.launch();
        // The pattern is a four-digit year, two-digit month and day, a space, and two-digit hours,
        // minutes and seconds.
        assertTrue(SZCQApplication.systemCurrentTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void newerVersionOffersAnOptionalUpdateThatOpensTheDownloadPage() {
        Activity activity = relaunchWithUpdate("", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1.8.1", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("fixes", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        dialog.findViewById(R.id.btn_delay).performClick();
        assertFalse(dialog.isShowing());
        // "Later" shows the home guide full screen; a tap closes it
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // android.R.id.content holds the guide's view, and its first child is taken as the word.
        TextView word = (TextView) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("home", word.getText().toString());
        word.performClick();
        assertFalse(guide.isShowing());

        // The download page URL is set before the click, and the opened VIEW intent must carry it
        // with a timestamp query added.
        AppConfig.setDownloadPageUrl(Launch.server().getUrl() + "/download");
        dialog.findViewById(R.id.btn_update).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith(Launch.server().getUrl() + "/download?timestamp="));
    }

    @Test
    public void aFailedUpdateDownloadClosesTheLoadingDialogAndSaysSo() {
        // External storage is marked mounted, so storage is available to the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Launch.launch();
        seedUpdate("");
        // The seeded url points at loopback port 1, so the download attempt fails.
        Launch.server().setForeParam("2", "url", "http://127.0.0.1:1/ZZSD.apk");
        Robolectric.buildActivity(MainActivity.class).setup();
        Launch.runLooper(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        Launch.runLooper(1500);
        // The loading dialog shown for the download is the latest dialog, and it must be closed
        // after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("更新下载失败，请稍后重试", GestureJobsTest.lastToast());
    }

    @Test
    public void listedVersionForcesTheUpdateAndBackupServerTakesTheEngine() throws Exception {
        backup = new BackendServer().start();
        // With update_mode 79t,80t the dialog comes up with btn_delay hidden, and the backup
        // server URL is seeded before MainActivity opens again.
        relaunchWithUpdate("79t,80t", backup.getUrl());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_delay).getVisibility());

        // Another second lets the engine switch to the backup server and connect there, and
        // exactly one client there shows the switch happened once.
        Launch.runLooper(1000);
        assertEquals(backup.getUrl(), AppConfig.getServerUrl());
        assertEquals(1, backup.connectedClients());
    }

    @Test
    public void pushedMessagesAreAckedAndBroadcastAndAKickForAnotherSessionIsIgnored() {
        Activity activity = Launch.launch();
        BackendServer server = Launch.server();
        String userCode = server.addAccount("13800000006", "pass06", null);
        GestureJobsTest.login("13800000006", "pass06");

        Map<String, Object> entrust = new HashMap<>();
        entrust.put("messageTypeCode", "4");
        entrust.put("user", userCode);
        entrust.put("msg", "order filled");
        // pushTrade returns the receipt id whose ack is checked after the looper has run.
        String receiptId = server.pushTrade("push", entrust, true);
        Launch.runLooper(1000);
        assertTrue(server.isReceiptAcked(receiptId));
        boolean broadcast = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The |= keeps broadcast true once any sent intent has the package-prefixed
            // updateEntrust action.
            broadcast |= (activity.getPackageName() + ":updateEntrust").equals(sent.getAction());
        }
        assertTrue(broadcast);
        // The pushed msg text is also shown as a toast.
        assertEquals("order filled", ShadowToast.getTextOfLatestToast());

        // A kick for another session leaves this one (DialogsJobsTest kicks this one).
        server.kickSession("another-session", "401", "not ours");
        // After half a second, no RepeatedLoginDialog may be the latest dialog, and the logged-in
        // session stays authenticated.
        Launch.runLooper(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RepeatedLoginDialog);
        assertTrue(AppConfig.isAuthenticated());
    }
}
