/*
 * Exercises ApiBase.uploadImage over HTTP against the server from Launch.server(). The first test
 * uploads a known byte pattern that must come back unchanged from the URL the server returns. The
 * second uploads to a port with nothing listening, which must end in exactly one error callback.
 * Both tests start from Launch.launch, and the second puts the server URL back after running the
 * looper so that later tests reach the server again.
 */
package com.syterix.mobile.csi.sdk.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.api.AccountApiTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiBaseTest {

    @Test
    public void uploadImageStoresTheFileOnTheServerAndHandsBackItsUrl() throws Exception {
        Launch.launch();
        // The server is given the app's image secret from AppConfig before the upload.
        Launch.server().setUploadSecret(AppConfig.getImageSecret());
        byte[] image = new byte[3000];
        for (int i = 0; i < image.length; i++) {
            // i * 7 cast to a byte gives a varying pattern, 0, 7, 14 up to 252, then 259 wraps to
            // 3, so a truncated or shifted copy fails the comparison.
            image[i] = (byte) (i * 7);
        }
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        final List<Object> got = new ArrayList<>();
        final List<Boolean> progressOnMain = new ArrayList<>();
        // The recorder receives success and error through the ResultCallback built around it,
        // while onState is overridden to note, for each progress call, whether it ran on the main
        // looper.
        ApiBase.uploadImage(file, new ResultCallback(AccountApiTest.recorder(got)) {
            @Override
            public void onState(int state, String message) {
                progressOnMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        Launch.runLooper(1500);
        assertEquals(1, got.size());
        // Progress reaches the caller on the main thread, where it may update views.
        assertEquals(Arrays.asList(true, true, true), progressOnMain);
        String url = String.valueOf(((Map<?, ?>) got.get(0)).get("url"));
        // The URL must lie under the server's /files/upload/ path, and it is passed as the message
        // if the check fails.
        assertTrue(url, url.startsWith(Launch.server().getUrl() + "/files/upload/"));
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                stored.write(buffer, 0, n);
            }
        }
        assertArrayEquals(image, stored.toByteArray());
    }

    @Test
    public void anUploadThatCannotReachTheServerIsReportedOnce() throws Exception {
        Launch.launch();
        String server = AppConfig.getServerUrl();
        // Binding port 0 and closing at once leaves a port with nothing listening, so the upload's
        // connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        AppConfig.setServerUrl("http://127.0.0.1:" + closed.getLocalPort());
        final List<Object> got = new ArrayList<>();
        ApiBase.uploadImage(File.createTempFile("photo", ".jpg"), AccountApiTest.recorder(got));
        Launch.runLooper(1500);
        AppConfig.setServerUrl(server);
        // The list must hold exactly one entry, code 1 with the server's text, so a second report
        // would make it longer.
        assertEquals(Arrays.asList("1 证件上传失败"), got);
    }
}
