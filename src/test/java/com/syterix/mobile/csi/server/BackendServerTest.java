package com.syterix.mobile.csi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;

/** Plumbing check of the stand-in: a Socket.IO round trip as MessageEngine makes it, and an upload. */
public class BackendServerTest {

    @Test
    public void answersRequestsByTickAndStoresUploads() throws Exception {
        BackendServer server = new BackendServer().start();
        Socket socket = null;
        try {
            server.addAccount("13800000000", "secret1", new HashMap<String, Object>());
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.transports = new String[]{"websocket"};
            socket = IO.socket(server.getUrl(), options);
            final BlockingQueue<String> responses = new LinkedBlockingQueue<>();
            socket.on("response", new Emitter.Listener() {
                public void call(Object... args) {
                    responses.add((String) args[0]);
                }
            });
            socket.connect();

            socket.emit("request", envelope("LoginInfo", "", 41, new JSONObject()
                    .put("cellPhone", "13800000000").put("loginPwd", encrypt("secret1"))));
            JSONObject login = new JSONObject(responses.poll(10, TimeUnit.SECONDS));
            assertEquals("41", login.getJSONObject("head").getString("tick"));
            String sessionId = login.getJSONObject("body").getJSONObject("result")
                    .getJSONObject("PageInfoOrganInfo").getString("sessionId");
            assertEquals(server.sessionOf("13800000000"), sessionId);

            socket.emit("request", envelope("UserMessageInfo", "stale", 42, new JSONObject()).toString());
            JSONObject denied = new JSONObject(responses.poll(10, TimeUnit.SECONDS));
            assertEquals("42", denied.getJSONObject("head").getString("tick"));
            assertEquals(String.valueOf(BackendServer.ERR_SESSION), denied.getJSONObject("head").getString("code"));

            // The parts as ApiBase writes them: a wrapped Base64 policy (Android's DEFAULT flags), its signature, the file.
            server.setUploadSecret("s3");
            String policy = Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(("{\"bucket\":\"b\",\"save-key\":"
                    + "\"/img/a.jpg\",\"expiration\":" + (System.currentTimeMillis() / 1000 + 60) + ",\"date\":\"Thu, 17 Dec "
                    + "2026 18:00:00 GMT\"}").getBytes(StandardCharsets.UTF_8)) + "\n";
            String request = envelope("upload", sessionId, 0, new JSONObject().put("fileName", "/img/a.jpg")).toString();
            HttpURLConnection conn = (HttpURLConnection) new URL(server.getUrl() + "/api?request="
                    + URLEncoder.encode(request, "UTF-8")).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=1234567890");
            String part = "--1234567890\r\nContent-Disposition: form-data; name=";
            String text = "Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n";
            try (OutputStream out = conn.getOutputStream()) {
                out.write((part + "\"policy\"\r\n" + text + policy + "\r\n" + part + "\"signature\"\r\n" + text
                        + BackendServer.md5(policy + "&s3") + "\r\n" + part + "\"file\"; filename=\"a.jpg\"\r\n"
                        + "Content-Type: application/octet-stream\r\nContent-Transfer-Encoding: binary\r\n\r\nJPEG"
                        + "\r\n--1234567890--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            String url = new JSONObject(read(conn.getInputStream())).getJSONObject("body").getString("url");
            assertTrue(url.startsWith(server.getUrl()));
            assertEquals("JPEG", read(new URL(url).openStream()));
        } finally {
            if (socket != null) socket.close();
            server.stop();
        }
    }

    private static JSONObject envelope(String cmd, String accessCode, long tick, JSONObject body) throws Exception {
        JSONObject head = new JSONObject().put("app_id", "id").put("app_key", "key").put("cmd_id", cmd)
                .put("access_code", accessCode).put("tick", tick);
        return new JSONObject().put("head", head).put("body", body);
    }

    private static String encrypt(String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("16-Bytes--String".getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
