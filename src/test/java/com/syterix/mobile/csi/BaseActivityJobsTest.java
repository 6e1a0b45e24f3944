/*
 * Drives the app's session and lifecycle jobs on CommonWebActivity under Robolectric, against the
 * server Launch provides. The jobs are: idle detection stopping the poller and the engine, the
 * session timer opening the gesture lock or deferring it, a double Back that logs out and ends the
 * app, and the offline dialogs and page. The static helpers fake OS state through shadows (process
 * importance, connectivity, touches) and run the main looper. GestureJobsTest and Bridge supply
 * the login and the page's bridge calls. Statics such as MainActivity.idleTimedOut,
 * CommonWebActivity.webView and the activity stack carry over between tests.
 */
package com.syterix.mobile.csi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.service.SessionService;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.sdk.engine.MessageEngine;
import com.syterix.mobile.csi.ui.activity.MainActivity;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GestureJobsTest;
import com.syterix.mobile.csi.ui.activity.gesture.GesureDiscernActivity;
import com.syterix.mobile.csi.utils.GesturePreferences;
import com.syterix.mobile.csi.utils.PollerChannelOne;
import com.syterix.mobile.csi.utils.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityJobsTest {

    /** The engine goes back to idle, so a later test's AppConfig.init connects to its own server. */
    @After
    public void stopEngine() {
        AppConfig.stopEngine();
    }

    /** CommonWebActivity on the index page, as the app opens it. */
    public static ActivityController<CommonWebActivity> page(Activity from) {
        // The page URL travels as an extra keyed by CommonWebActivity's class name, together with
        // type 1. setup takes the activity through create, start and resume, and 500 ms of looper
        // time lets the page's load work run.
        Intent web = new Intent(from, CommonWebActivity.class)
                .putExtra(CommonWebActivity.class.getName(), Launch.server().getUrl() + "/indexApp")
                .putExtra("type", 1);
        ActivityController<CommonWebActivity> page = Robolectric.buildActivity(CommonWebActivity.class, web).setup();
        Launch.runLooper(500);
        return page;
    }

    /**
     * Replaces the running-process list with one entry for this package, so any code reading
     * running processes sees the app either in the foreground or in the background.
     */
    static void inBackground(boolean background) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /** A finger's tap at this point of the window, through the activity's touch dispatch. */
    public static void touch(Activity activity, float x, float y) {
        // Down and up share one down time, are 10 ms apart and sit at the same point, so they form
        // a single tap.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Starts the session timer the app asked for, shortened to 3 s, and lets that time pass. */
    static void runSessionTimer(Intent asked) {
        // The copy keeps the app's extras but overrides timeOut with 3, then runs create and one
        // start command. Idling 4 s passes the 3 s mark with 1 s to spare.
        Robolectric.buildService(SessionService.class, new Intent(asked).putExtra("timeOut", 3)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    @Test
    public void idleInBackgroundStopsThePollerAndTheSessionTimeoutAsksForTheGesture() throws Exception {
        Activity main = Launch.launch();
        Launch.server().addAccount("13900000007", "pass0707", null);
        // Starts the lock checks with DISCERN_PSW_TRY_COUTN_OVER stored as false in the app's
        // prefs.
        PrefsUtil.putBoolean(main, "DISCERN_PSW_TRY_COUTN_OVER", false);
        ActivityController<CommonWebActivity> page = page(main);
        GestureJobsTest.login("13900000007", "pass0707");
        // Turns the gesture lock on through the page's dejs bridge, so the session timeout below
        // has a lock to open.
        Bridge.call(CommonWebActivity.webView, "toSetGestureSwitchState", "1");

        // the idle watch, in the background, stops the poller; its idle flag stops the engine on the next resume
        PollerChannelOne.getInstance().start();
        inBackground(true);
        // await polls until the poller reports that it has stopped, because the idle watch stops
        // it asynchronously.
        GestureJobsTest.await(() -> !PollerChannelOne.getInstance().isRunning());
        assertFalse(PollerChannelOne.getInstance().isRunning());
        inBackground(false);
        // The flag is set directly. The assertion after resume shows that the resume consumes it,
        // and the engine status is read as empty after 300 ms of looper time.
        MainActivity.idleTimedOut = true;
        page.pause().resume();
        assertFalse(MainActivity.idleTimedOut);
        Launch.runLooper(300);
        assertEquals("", MessageEngine.getStatus());
        // Brings the engine back so the later steps run with it connected again.
        AppConfig.restartEngine();
        Launch.runLooper(1000);

        // touches while logged in start SessionService with 900 s; at its end, in front, the lock opens
        touch(page.get(), 10, 10);
        touch(page.get(), 10, 10);
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SessionService.class.getName(), asked.getComponent().getClassName());
        assertEquals(900, asked.getIntExtra("timeOut", 0));
        // Drops earlier recorded activity starts, so the next one read is the start the timer
        // caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        runSessionTimer(asked);
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GesureDiscernActivity.class.getName(), lock.getComponent().getClassName());
        // Opening the lock does not end the login.
        assertTrue(AppConfig.isAuthenticated());

        // in the background it leaves must_show_gesture, and the next resume opens the lock
        inBackground(true);
        // The check below requires that no activity start at all, not merely a different one.
        runSessionTimer(asked);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(GesturePreferences.getBoolean3(main, "must_show_gesture", false));
        inBackground(false);
        page.pause().resume();
        assertEquals(GesureDiscernActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GesturePreferences.getBoolean3(main, "must_show_gesture", false));
    }

    @Test
    public void secondBackWithinTwoSecondsOnThePageLogsOutAndEndsTheApp() throws Exception {
        Activity main = Launch.launch();
        Launch.server().addAccount("13900000008", "pass0808", null);
        ActivityController<CommonWebActivity> page = page(main);
        GestureJobsTest.login("13900000008", "pass0808");
        // The server must hold a session for the account before the exit can be shown to end it.
        assertTrue(Launch.server().sessionOf("13900000008") != null);

        // A full down and up of Back counts as one press. The first press only shows the toast and
        // keeps the page open.
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次将退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(page.get().isFinishing());

        // TestSZCQApplication turns the app's System.exit into a SecurityException.
        try {
            // The second press follows at once, so it falls inside the two-second window.
            page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            fail("the app should end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        }
        assertTrue(page.get().isFinishing());
        assertTrue(main.isFinishing());
        // Exiting must stop SessionService. The logout reaches the server later, so the session's
        // removal is awaited.
        assertEquals(SessionService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        GestureJobsTest.await(() -> Launch.server().sessionOf("13900000008") == null);
        assertNull(Launch.server().sessionOf("13900000008"));
    }

    /**
     * Sets Wi-Fi and mobile to the same state and makes Wi-Fi the active network, or none when
     * off. It then broadcasts the connectivity change so the app's receivers check again.
     */
    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detail = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_MOBILE, 0, true, state);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Reads the text of the TextView with this id in the latest dialog; it throws if no dialog has
     * been shown or the view is missing.
     */
    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void offlineShowsTheSettingsDialogAndThePageGoesOfflineAndBack() {
        // the activities earlier tests left registered are gone on a phone
        SZCQApplication.getActivityStack().clear();
        Activity main = Launch.launch();
        ActivityController<CommonWebActivity> page = page(main);

        // Going offline must, within 2.5 s of looper time, show the first dialog and swap the page
        // for the no_network asset. That dialog's right button must open the airplane-mode
        // settings.
        network(false);
        Launch.runLooper(2500);
        assertEquals("蜂窝移动数据已关闭", dialogText(R.id.tv_dialog_content_1));
        assertEquals("file:///android_asset/no_network.html", shadowOf(CommonWebActivity.webView).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        Launch.runLooper(100);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // While still offline, a resume shows the other dialog, and its left button starts the
        // general settings from the main activity.
        page.pause().resume();
        assertEquals("您的网络未开启，请在设置中打开。", dialogText(R.id.tv_dialog_content_2));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

        // Back online, the dialog is dismissed and the page reloads the web base URL; a further
        // resume must not bring a dialog back.
        network(true);
        Launch.runLooper(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AppConfig.getWebBaseUrl(), shadowOf(CommonWebActivity.webView).getLastLoadedUrl());
        page.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
