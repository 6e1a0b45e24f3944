package com.syterix.mobile.csi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.sdk.engine.MessageEngine;
import com.syterix.mobile.csi.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=Launch`. Robolectric creates SZCQApplication from the manifest; this
 * class starts the backend stand-in on a free loopback port, points the app's server setting at it,
 * launches the MAIN/LAUNCHER activity, runs the main looper a little, prints the activity and the texts
 * on screen, and writes a screenshot to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** The backend stand-in, started once on a free loopback port and shared by every test. */
    public static BackendServer server;

    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = new BackendServer().start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Points the app at the stand-in and gives the host what a phone has; returns the launched activity. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // A crash hands on to the test runner instead of ending the JVM.
        AppConfig.setTestMode(true);
        AppConfig.setServerUrl(server().getUrl());
        AppConfig.restartEngine();
        // The start's requests go out on the new link: before it is up they would fail, and the old
        // socket's late disconnect event clears the shared status once more.
        awaitConnected();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, found.get(0).activityInfo.name);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponent();
        task.baseActivity = main.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Activity activity = Robolectric.buildActivity(activityClass(main), main).setup().get();
        runLooper(2000);
        return activity;
    }

    /**
     * Runs the main looper for at least the given real time, so answers from the server threads
     * arrive, and moves its clock on by at least as much, so delayed posts run on a slow machine too.
     */
    public static void runLooper(long millis) {
        long end = System.currentTimeMillis() + millis;
        for (long moved = 0; moved < millis || System.currentTimeMillis() < end; moved += 50) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Waits, at most 10 s, until the engine's link is up. */
    public static void awaitConnected() {
        for (int i = 0; i < 200 && !"connected".equals(MessageEngine.getStatus()); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("server: " + AppConfig.getServerUrl() + ", clients connected: " + server.connectedClients());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/launch.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
