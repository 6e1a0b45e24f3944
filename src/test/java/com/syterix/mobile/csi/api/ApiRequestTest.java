/*
 * Runs a bare Socket.IO server on a free loopback port and checks the envelope that
 * ApiBase.sendRequest emits on the request event. It also checks that replies on the response
 * event reach the right callback by the tick in their head, even when they come back in a
 * different order. The server holds its answers until two requests are in and then answers newest
 * first, with code 7 for the Fail command, so both the success path and the error path run.
 * AppConfig.init points the engine at this server and restartEngine reconnects it; the finally
 * block stops both and clears the session id.
 */
package com.syterix.mobile.csi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.sdk.engine.ApiBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiRequestTest {

    @Test
    @SuppressWarnings("unchecked")
    public void requestTravelsInTheEnvelopeAndEachReplyFindsItsCallbackByTick() throws Exception {
        int port;
        // Port 0 asks the OS for a free port, which is read and then released for the server to
        // bind.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        SocketIOServer server = new SocketIOServer(config);
        final Gson gson = new Gson();
        final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
        // Answers in reverse order of the requests; code 7 for the command "Fail".
        server.addEventListener("request", String.class, (client, data, ack) -> {
            Map<String, Object> request = gson.fromJson(data, Map.class);
            received.add(request);
            // The first request is only stored; when the second arrives, both are answered from
            // the last stored to the first, so the reply to Fail goes out before the reply to
            // GetSystemCurrentTime. Each reply echoes the request body's n and always carries the
            // msg bad.
            if (received.size() < 2) return;
            for (int i = received.size() - 1; i >= 0; i--) {
                Map<String, Object> head = (Map<String, Object>) received.get(i).get("head");
                boolean fail = "Fail".equals(head.get("cmd_id"));
                client.sendEvent("response", gson.toJson(AppConfig.toMap(
                        "head", AppConfig.toMap("tick", head.get("tick"), "code", fail ? 7 : 0, "msg", "bad"),
                        "body", AppConfig.toMap("echo", ((Map<String, Object>) received.get(i).get("body")).get("n")))));
            }
        });
        server.start();
        try {
            // This session id must appear as access_code in the request head.
            AccountApi.setSessionId("S1");
            AppConfig.init("KEY", "ID", "1234", "http://127.0.0.1:" + port, RuntimeEnvironment.getApplication());
            // An engine left connected to another server by an earlier test in this JVM moves to this one.
            AppConfig.restartEngine();
            // Requests sent before the link is up would not reach this server, so the test waits
            // for the connected status.
            Launch.awaitConnected();
            final Object[] answers = new Object[2];
            ApiBase.sendRequest("GetSystemCurrentTime", AppConfig.toMap("n", "one"), new ResultCallback() {
                @Override
                public void onSuccess(Map<String, Object> data) {
                    answers[0] = data.get("echo");
                }
            });
            ApiBase.sendRequest("Fail", AppConfig.toMap("n", "two"), new ResultCallback() {
                @Override
                public void onError(int code, String message) {
                    answers[1] = code + " " + message;
                }
            });
            // Polls up to 200 times at 50 ms, about 10 s, idling the main looper each round so
            // that callbacks posted to it run.
            for (int i = 0; i < 200 && (answers[0] == null || answers[1] == null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("one", answers[0]);
            // The error callback receives the head's code and msg, so 7 and bad give the text 7
            // bad.
            assertEquals("7 bad", answers[1]);

            // The first stored request is the time command; its head carries the key and id given
            // to AppConfig.init, the command name, the session id and a tick sent as a string.
            Map<String, Object> head = (Map<String, Object>) received.get(0).get("head");
            assertEquals("ID", head.get("app_id"));
            assertEquals("KEY", head.get("app_key"));
            assertEquals("GetSystemCurrentTime", head.get("cmd_id"));
            assertEquals("S1", head.get("access_code"));
            assertNotNull(head.get("tick"));
            assertTrue(head.get("tick") instanceof String);
        } finally {
            AppConfig.stopEngine();
            server.stop();
            AccountApi.setSessionId(null);
        }
    }
}
