/*
 * Stand-in for the app's backend server: the Socket.IO server the app reaches at the manifest's
 * socketUrl (AppConfig.getServerUrl(), switchable to backupServer), which answers every command
 * of ApiRequest/MessageEngine and pushes 'trade' messages, and that server's HTTP "POST /api"
 * upload endpoint (ApiBase.uploadImage/uploadIdCard). Both share one loopback port, as the app
 * builds the upload URL from the same base URL. State lives in memory and is seeded by the tests
 * and the start through the add/set methods below; every answer is computed from that state and
 * the request.
 */
package com.syterix.mobile.csi.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.Attribute;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    /** The shared key and IV the app encrypts passwords with (utils/AesCrypto, AES/CBC/PKCS5). */
    private static final String AES_KEY = "AES_KEY_16_BYTES";
    private static final String AES_IV = "16-Bytes--String";

    // Error codes are the app's own message codes (ErrorCodeManager) where it has one.
    static final int ERR_PARAMS = 100316;       // 参数不能为空!
    static final int ERR_NO_ACCOUNT = 100275;   // 该手机号码未注册!
    static final int ERR_PASSWORD = 100231;     // 登录密码错误!
    static final int ERR_SESSION = 400065;      // 用户不存在，请重新登录
    static final int ERR_COMMAND = 600127;      // 数据接口异常，请联系客服或稍后再试。
    static final int ERR_GESTURE = 100007;     // 用户名或者密码不正确!
    static final int ERR_UPLOAD = 100058;       // 资料提交异常!
    static final int ERR_DATA = 600047;         // 数据异常，请稍后再试！

    // Whole numbers are read as longs, so a request's tick keeps all its digits.
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    static class Account {
        String mobile, password, userCode;
        Map<String, Object> profile = new LinkedHashMap<>();
        String gesturePwd;
        String switchState = "0";
        List<Map<String, Object>> assets = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();          // sessionId -> mobile
    private final Map<String, Map<String, Object>> foreParams = new HashMap<>(); // terminal -> key -> value
    private int foreVersion = 0;
    private final Map<String, Map<String, Object>> shareItems = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Boolean> receipts = new LinkedHashMap<>();  // receiptId -> acked
    private String uploadSecret;
    private int counter = 0;

    private SocketIOServer io;
    private int port;

    /** Starts on a free loopback port; the app's server URL is then {@link #getUrl()}. */
    public synchronized BackendServer start() throws Exception {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setMaxHttpContentLength(32 * 1024 * 1024);
        config.setMaxFramePayloadLength(4 * 1024 * 1024);
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                // Plain HTTP (uploads and the uploaded files) is answered before Socket.IO sees it.
                pipeline.addBefore(AUTHORIZE_HANDLER, "csi-http", new HttpEndpoints());
            }
        });
        io.addEventListener("request", Object.class, new DataListener<Object>() {
            @Override
            public void onData(SocketIOClient client, Object data, com.corundumstudio.socketio.AckRequest ack) {
                String raw = data instanceof String ? (String) data : gson.toJson(data);
                client.sendEvent("response", handle(raw));
            }
        });
        io.start();
        return this;
    }

    public synchronized void stop() {
        if (io != null) {
            io.stop();
            io = null;
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    // ---- seeding -------------------------------------------------------------------------

    /**
     * Registers an account. profile holds the fields LoginInfo and UserMessageInfo report besides
     * the session ones (shortName, organTypeCode, bindedEmail, bindState, isFirstBindcard,
     * headerPhotoUrl, bpersonalUserEO, borganInfoEO, buserSecurityEO, userCode…). Returns the
     * userCode (the profile's, or a new one).
     */
    public synchronized String addAccount(String mobile, String password, Map<String, Object> profile) {
        Account a = new Account();
        a.mobile = mobile;
        a.password = password;
        if (profile != null) a.profile.putAll(profile);
        a.userCode = a.profile.containsKey("userCode") ? String.valueOf(a.profile.remove("userCode"))
                : String.format("U%08d", ++counter);
        accounts.put(mobile, a);
        return a.userCode;
    }

    public synchronized void setGesture(String mobile, String gesturePwd, boolean switchOn) {
        Account a = accounts.get(mobile);
        a.gesturePwd = gesturePwd;
        a.switchState = switchOn ? "1" : "0";
    }

    /** A session opened by the H5 login page on the web server (not through the socket); returns its id. */
    public synchronized String openSession(String mobile) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, accounts.get(mobile).mobile);
        return sessionId;
    }

    public synchronized void addAsset(String mobile, Map<String, Object> asset) {
        accounts.get(mobile).assets.add(new LinkedHashMap<>(asset));
    }

    /** One front parameter (new_version_code, update_mode, url, backupServer…) for a terminal ("2" is Android). */
    public synchronized void setForeParam(String terminal, String key, Object value) {
        Map<String, Object> params = foreParams.get(terminal);
        if (params == null) foreParams.put(terminal, params = new LinkedHashMap<>());
        params.put(key, value);
        foreVersion++;
    }

    /** A share item (title, content, link, imgUrl, shareMediaList…) under its shareId. */
    public synchronized void addShareItem(int shareId, Map<String, Object> item) {
        Map<String, Object> stored = new LinkedHashMap<>(item);
        stored.put("shareId", String.valueOf(shareId));
        shareItems.put(String.valueOf(shareId), stored);
    }

    /** A file served at getUrl() + "/files" + path (path starts with "/"); returns that URL. */
    public synchronized String addFile(String path, byte[] data) {
        files.put(path, data);
        return getUrl() + "/files" + path;
    }

    /** When set, an upload's signature must be md5(policy + "&" + secret), as ApiBase signs it. */
    public synchronized void setUploadSecret(String secret) {
        uploadSecret = secret;
    }

    // ---- what tests read back ------------------------------------------------------------

    /** The live session of an account, or null. */
    public synchronized String sessionOf(String mobile) {
        for (Map.Entry<String, String> e : sessions.entrySet()) {
            if (e.getValue().equals(mobile)) return e.getKey();
        }
        return null;
    }

    public synchronized String gestureOf(String mobile) {
        return accounts.get(mobile).gesturePwd;
    }

    public synchronized String switchStateOf(String mobile) {
        return accounts.get(mobile).switchState;
    }

    public synchronized boolean isReceiptAcked(String receiptId) {
        return Boolean.TRUE.equals(receipts.get(receiptId));
    }

    public int connectedClients() {
        return io == null ? 0 : io.getAllClients().size();
    }

    // ---- pushes ----------------------------------------------------------------------------

    /**
     * Pushes a 'trade' message {receiptId?, type, content} to every connected client. With
     * needReceipt a receiptId is added, which the client acks with the 'receipt' command; it is
     * returned (else null).
     */
    public String pushTrade(String type, Map<String, Object> content, boolean needReceipt) {
        Map<String, Object> msg = new LinkedHashMap<>();
        String receiptId = null;
        if (needReceipt) {
            synchronized (this) {
                receiptId = "R" + (++counter);
                receipts.put(receiptId, false);
            }
            msg.put("receiptId", receiptId);
        }
        msg.put("type", type);
        msg.put("content", content);
        io.getBroadcastOperations().sendEvent("trade", gson.toJson(msg));
        return receiptId;
    }

    /**
     * Ends a session and tells its holder so: a push with messageTypeCode (401 logged in
     * elsewhere, 402…) whose msg names the session and the title to show.
     */
    public void kickSession(String sessionId, String messageTypeCode, String title) {
        synchronized (this) {
            sessions.remove(sessionId);
        }
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("title", title);
        inner.put("session_id", sessionId);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("messageTypeCode", messageTypeCode);
        content.put("msg", gson.toJson(inner));
        pushTrade("push", content, false);
    }

    // ---- commands ----------------------------------------------------------------------------

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Answers one request envelope {head:{app_id,app_key,cmd_id,access_code,tick[,md5]},body}. */
    @SuppressWarnings("unchecked")
    String handle(String raw) {
        Map<String, Object> req = gson.fromJson(raw, new TypeToken<Map<String, Object>>() {}.getType());
        Map<String, Object> head = req != null && req.get("head") instanceof Map
                ? (Map<String, Object>) req.get("head") : new HashMap<String, Object>();
        Map<String, Object> body = req != null && req.get("body") instanceof Map
                ? (Map<String, Object>) req.get("body") : new HashMap<String, Object>();
        String cmd = str(head.get("cmd_id"));
        Map<String, Object> respHead = new LinkedHashMap<>();
        respHead.put("cmd_id", cmd);
        respHead.put("tick", tickText(head.get("tick")));
        Map<String, Object> respBody;
        try {
            synchronized (this) {
                respBody = command(cmd, str(head.get("access_code")), body);
            }
            respHead.put("code", "0");
            respHead.put("msg", "");
            respHead.put("md5", md5(gson.toJson(respBody)));
        } catch (ApiError e) {
            respHead.put("code", String.valueOf(e.code));
            respHead.put("msg", e.getMessage());
            respBody = new LinkedHashMap<>();
        }
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("head", respHead);
        resp.put("body", respBody);
        return gson.toJson(resp);
    }

    private Map<String, Object> command(String cmd, String accessCode, Map<String, Object> body) throws ApiError {
        switch (cmd) {
            case "LoginInfo": {
                Account a = checkPassword(body, "cellPhone");
                String previous = sessionOf(a.mobile);
                String sessionId = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sessionId, a.mobile);
                if (previous != null) {
                    final String old = previous;
                    // The earlier holder is told after this answer, outside the lock.
                    new Thread(new Runnable() {
                        public void run() {
                            kickSession(old, "401", "您的账号已在其他设备登录");
                        }
                    }).start();
                }
                Map<String, Object> info = accountInfo(a);
                info.put("sessionId", sessionId);
                return result(map("PageInfoOrganInfo", info));
            }
            case "UserMessageInfo": {
                Account a = session(accessCode);
                Map<String, Object> info = accountInfo(a);
                info.put("sessionId", accessCode);
                return result(info);
            }
            case "CheckLoginPwd":
                checkPassword(body, "bindedMobile");
                return result(new LinkedHashMap<String, Object>());
            case "GetGesturePwdState": {
                Account a = account(required(body, "mobileNo"));
                boolean on = a.gesturePwd != null && "1".equals(a.switchState);
                return result(map("gesturePwdState", on ? "1" : "0"));
            }
            case "ModGesturePwd": {
                Account a = session(accessCode);
                String loginPwd = decrypt(str(body.get("loginPwd")));
                if (loginPwd != null && !loginPwd.isEmpty() && !loginPwd.equals(a.password)) {
                    throw new ApiError(ERR_PASSWORD, "登录密码错误!");
                }
                a.gesturePwd = gesture(body);
                return result(new LinkedHashMap<String, Object>());
            }
            case "ResetGesturePwd": {
                Account a = checkPassword(body, "bindedMobile");
                a.gesturePwd = gesture(body);
                return result(new LinkedHashMap<String, Object>());
            }
            case "ChangeGestureSwitchState": {
                Account a = session(accessCode);
                a.switchState = required(body, "switchState");
                return result(map("switchState", a.switchState));
            }
            case "CheckGesturePwd": {
                Account a = session(accessCode);
                if (a.gesturePwd == null || !a.gesturePwd.equals(gesture(body))) {
                    throw new ApiError(ERR_GESTURE, "用户名或者密码不正确!");
                }
                return result(new LinkedHashMap<String, Object>());
            }
            case "RemoveToken": {
                if (sessions.remove(required(body, "sessionId")) == null) {
                    throw new ApiError(ERR_SESSION, "用户不存在，请重新登录");
                }
                return result(new LinkedHashMap<String, Object>());
            }
            case "GetSystemCurrentTime":
                return result(map("systemCurrentTime",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            case "QueryForeParamByTerminalType": {
                Map<String, Object> params = foreParams.get(required(body, "terminal"));
                List<Map<String, Object>> list = new ArrayList<>();
                if (params != null) {
                    for (Map.Entry<String, Object> e : params.entrySet()) {
                        list.add(map("key", e.getKey(), "value", e.getValue()));
                    }
                }
                return map("version", String.valueOf(foreVersion), "params", list);
            }
            case "QueryShareItemInfoInfo": {
                Map<String, Object> item = shareItems.get(intText(required(body, "shareId")));
                List<Map<String, Object>> list = new ArrayList<>();
                if (item != null) list.add(item);
                return map("resultsList", list);
            }
            case "behaviorTrack":
                required(body, "ct");
                return result(new LinkedHashMap<String, Object>());
            case "receipt": {
                String id = required(body, "receiptId");
                if (!receipts.containsKey(id)) throw new ApiError(ERR_DATA, "数据异常，请稍后再试！");
                receipts.put(id, true);
                return result(new LinkedHashMap<String, Object>());
            }
            case "checkin":
                return result(map("online", String.valueOf(io.getAllClients().size())));
            case "GetAssetInfoList": {
                Account a = session(accessCode);
                String issueCode = str(body.get("issueCode"));
                List<Map<String, Object>> matching = new ArrayList<>();
                for (Map<String, Object> asset : a.assets) {
                    if (issueCode.isEmpty() || issueCode.equals(str(asset.get("issueCode")))) matching.add(asset);
                }
                int per = body.get("countPerPages") == null ? matching.size() : ((Number) num(body.get("countPerPages"))).intValue();
                int page = body.get("pageNumbers") == null ? 1 : ((Number) num(body.get("pageNumbers"))).intValue();
                int from = Math.min(matching.size(), Math.max(0, (page - 1) * per));
                int to = Math.min(matching.size(), from + Math.max(0, per));
                Map<String, Object> data = map("resultsList", new ArrayList<>(matching.subList(from, to)),
                        "totalCount", String.valueOf(matching.size()));
                return result(map("data", data));
            }
            default:
                throw new ApiError(ERR_COMMAND, "数据接口异常，请联系客服或稍后再试。");
        }
    }

    private Map<String, Object> accountInfo(Account a) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userCode", a.userCode);
        info.put("bindedMobile", a.mobile);
        info.put("accountState", "1");
        info.putAll(a.profile);
        return info;
    }

    private Account account(String mobile) throws ApiError {
        Account a = accounts.get(mobile);
        if (a == null) throw new ApiError(ERR_NO_ACCOUNT, "该手机号码未注册!");
        return a;
    }

    private Account checkPassword(Map<String, Object> body, String mobileKey) throws ApiError {
        Account a = account(required(body, mobileKey));
        if (!a.password.equals(decrypt(required(body, "loginPwd")))) {
            throw new ApiError(ERR_PASSWORD, "登录密码错误!");
        }
        return a;
    }

    private Account session(String accessCode) throws ApiError {
        String mobile = sessions.get(accessCode);
        if (mobile == null || !accounts.containsKey(mobile)) {
            throw new ApiError(ERR_SESSION, "用户不存在，请重新登录");
        }
        return accounts.get(mobile);
    }

    private String gesture(Map<String, Object> body) throws ApiError {
        String g = decrypt(required(body, "gesturePwd"));
        if (g == null || g.isEmpty()) throw new ApiError(ERR_PARAMS, "参数不能为空!");
        return g;
    }

    private static String required(Map<String, Object> body, String key) throws ApiError {
        String v = str(body.get(key));
        if (v.isEmpty()) throw new ApiError(ERR_PARAMS, "参数不能为空!");
        return v;
    }

    private static Map<String, Object> result(Map<String, Object> result) {
        return map("result", result);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static Object num(Object o) {
        return o instanceof Number ? o : Double.valueOf(String.valueOf(o));
    }

    /** A number sent through JSON may come back as 3.0; ids are compared as "3". */
    private static String intText(String s) {
        try {
            double d = Double.parseDouble(s);
            if (d == Math.rint(d)) return String.valueOf((long) d);
        } catch (NumberFormatException ignored) {
        }
        return s;
    }

    /** head.tick goes back as a string of the request's tick (MessageEngine parses it as a long). */
    private static String tickText(Object tick) {
        if (tick instanceof Number) return String.valueOf(((Number) tick).longValue());
        return intText(str(tick));
    }

    // ---- crypto ------------------------------------------------------------------------------

    /** AES/CBC/PKCS5 with the app's key and IV, Base64 text out; null when the text does not decrypt. */
    public static String decrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP: POST /api uploads and GET /files/… ----------------------------------------------

    class HttpEndpoints extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (msg instanceof FullHttpRequest) {
                FullHttpRequest req = (FullHttpRequest) msg;
                QueryStringDecoder q = new QueryStringDecoder(req.uri());
                if (q.path().equals("/api") || q.path().startsWith("/files/")) {
                    try {
                        if (q.path().equals("/api") && req.method() == HttpMethod.POST) {
                            send(ctx, HttpResponseStatus.OK, "application/json; charset=UTF-8",
                                    upload(req, q).getBytes(StandardCharsets.UTF_8));
                        } else {
                            byte[] data;
                            synchronized (BackendServer.this) {
                                data = files.get(q.path().substring("/files".length()));
                            }
                            if (data == null) {
                                send(ctx, HttpResponseStatus.NOT_FOUND, "text/plain", new byte[0]);
                            } else {
                                send(ctx, HttpResponseStatus.OK, "application/octet-stream", data);
                            }
                        }
                    } finally {
                        req.release();
                    }
                    return;
                }
            }
            ctx.fireChannelRead(msg);
        }

        private void send(ChannelHandlerContext ctx, HttpResponseStatus status, String type, byte[] content) {
            DefaultFullHttpResponse resp = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status,
                    Unpooled.wrappedBuffer(content));
            resp.headers().set(HttpHeaderNames.CONTENT_TYPE, type);
            resp.headers().set(HttpHeaderNames.CONTENT_LENGTH, content.length);
            resp.headers().set(HttpHeaderNames.CONNECTION, "close");
            ctx.channel().writeAndFlush(resp).addListener(ChannelFutureListener.CLOSE);
        }
    }

    /** Checks the request envelope and the signed policy, stores the file, answers {head, body:{url}}. */
    @SuppressWarnings("unchecked")
    String upload(FullHttpRequest req, QueryStringDecoder q) {
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("cmd_id", "upload");
        Map<String, Object> body = new LinkedHashMap<>();
        HttpPostRequestDecoder decoder = null;
        try {
            List<String> request = q.parameters().get("request");
            Map<String, Object> envelope = request == null ? null
                    : gson.fromJson(request.get(0), new TypeToken<Map<String, Object>>() {}.getType());
            Map<String, Object> reqHead = envelope == null ? null : (Map<String, Object>) envelope.get("head");
            Map<String, Object> reqBody = envelope == null ? null : (Map<String, Object>) envelope.get("body");
            if (reqHead == null || !"upload".equals(reqHead.get("cmd_id")) || reqBody == null) {
                throw new ApiError(ERR_COMMAND, "数据接口异常，请联系客服或稍后再试。");
            }
            decoder = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), req);
            String policy = null, signature = null;
            byte[] file = null;
            for (InterfaceHttpData part : decoder.getBodyHttpDatas()) {
                if (part instanceof FileUpload) {
                    file = ((FileUpload) part).get();
                } else if (part instanceof Attribute && "policy".equals(part.getName())) {
                    policy = ((Attribute) part).getValue();
                } else if (part instanceof Attribute && "signature".equals(part.getName())) {
                    signature = ((Attribute) part).getValue();
                }
            }
            if (policy == null || signature == null || file == null) throw new ApiError(ERR_PARAMS, "参数不能为空!");
            String secret;
            synchronized (this) {
                secret = uploadSecret;
            }
            if (secret != null && !md5(policy + "&" + secret).equals(signature)) {
                throw new ApiError(ERR_UPLOAD, "资料提交异常!");
            }
            Map<String, Object> pol = gson.fromJson(
                    new String(Base64.getMimeDecoder().decode(policy), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() {}.getType());
            String key = str(pol.get("save-key"));
            if (key.isEmpty() || ((Number) num(pol.get("expiration"))).longValue() < System.currentTimeMillis() / 1000) {
                throw new ApiError(ERR_UPLOAD, "资料提交异常!");
            }
            if (!key.startsWith("/")) key = "/" + key;
            synchronized (this) {
                files.put(key, file);
            }
            head.put("code", "0");
            head.put("msg", "");
            body.put("url", getUrl() + "/files" + key);
            if (reqBody.containsKey("classifyValue")) body.put("classifyValue", reqBody.get("classifyValue"));
        } catch (ApiError e) {
            head.put("code", String.valueOf(e.code));
            head.put("msg", e.getMessage());
        } catch (RuntimeException | java.io.IOException e) {
            head.put("code", String.valueOf(ERR_UPLOAD));
            head.put("msg", "资料提交异常!");
        } finally {
            if (decoder != null) decoder.destroy();
        }
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("head", head);
        if (!body.isEmpty()) resp.put("body", body);
        return gson.toJson(resp);
    }
}
