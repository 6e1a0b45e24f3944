package com.syterix.mobile.csi.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterix.mobile.csi.sdk.engine.PreferenceCache;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One server command. On the wire it is {head:{app_id, app_key, cmd_id, access_code, tick[, md5]},
 * body:params}; MessageEngine matches the reply by head.tick (a string). A reply is
 * {head:{tick, code, msg[, md5]}, body}: code absent or 0 hands the body to onSuccess, any other
 * code goes to onError(code, msg). Synchronous requests keep their last reply in PreferenceCache:
 * loadCached gives it back, and its head.md5 travels with the next request so the server may
 * answer "unchanged" (same md5, no body), which hands nothing on.
 */
public class ApiRequest {
    private static final Gson gson = new Gson();
    private static final AtomicLong lastTick = new AtomicLong(System.currentTimeMillis());
    private static Handler mainHandler;

    private final String cmd;
    private final Map<String, Object> params;
    private final boolean isSync;
    private final boolean isMainThread;
    private final ResultCallback callback;
    private final long tick = lastTick.incrementAndGet();
    private String md5;
    private int counter = 0;

    private ApiRequest(String cmd, Map<String, Object> params, boolean isSync, boolean isMainThread, ResultCallback callback) {
        this.cmd = cmd;
        this.params = params;
        this.isSync = isSync;
        this.isMainThread = isMainThread;
        this.callback = callback;
    }

    public static ApiRequest create(String cmd, Map<String, Object> params, boolean isSync, ResultCallback callback) {
        return create(cmd, params, isSync, true, callback);
    }

    public static ApiRequest create(String cmd, Map<String, Object> params, boolean isSync, boolean isMainThread, ResultCallback callback) {
        return new ApiRequest(cmd, params, isSync, isMainThread, callback);
    }

    public long getTick() {
        return tick;
    }

    /** Counts the sends from the offline queue; MessageEngine drops the request at the third. */
    public int nextCounter() {
        return ++counter;
    }

    public boolean isCacheEnabled() {
        return isSync;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Object buildRequest() {
        Map<String, Object> head = AppConfig.toMap(
                "app_id", AppConfig.getAppSecret(),
                "app_key", AppConfig.getAppKey(),
                "cmd_id", cmd,
                "access_code", AppConfig.getAccessKey(),
                "tick", String.valueOf(tick));
        if (md5 != null) {
            head.put("md5", md5);
        }
        return gson.toJson(AppConfig.toMap("head", head, "body", params));
    }

    private String cacheKey() {
        return cmd + gson.toJson(params);
    }

    /** The last reply kept for this command and these params, or null. */
    public Object loadCached() {
        if (!isCacheEnabled()) {
            return null;
        }
        String raw = PreferenceCache.getInstance().getString(cacheKey());
        return raw.isEmpty() ? null : readMap(raw);
    }

    /** raw is the reply's text as received, null when the data comes from the cache. */
    @SuppressWarnings("unchecked")
    public void handleResponse(final Map<String, Object> data, String raw) {
        Map<String, Object> head = data.get("head") instanceof Map ? (Map<String, Object>) data.get("head") : new HashMap<String, Object>();
        Object code = head.get("code");
        if (code != null && toInt(code) != 0) {
            handleError(String.valueOf(head.get("msg")), toInt(code));
            return;
        }
        if (raw != null && md5 != null && md5.equals(head.get("md5")) && data.get("body") == null) {
            return;
        }
        if (raw != null && isCacheEnabled()) {
            PreferenceCache.getInstance().putString2(cacheKey(), raw);
        }
        final Map<String, Object> body = data.get("body") instanceof Map ? (Map<String, Object>) data.get("body") : new HashMap<String, Object>();
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(body);
                }
            });
        }
    }

    public void handleError(final String message, final int code) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, message);
                }
            });
        }
    }

    private void post(Runnable task) {
        if (!isMainThread || Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    private static int toInt(Object value) {
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The JSON object in text as a map; an empty map for null or text that is no object. */
    public static Map<String, Object> readMap(String text) {
        try {
            Map<String, Object> map = gson.fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            if (map != null) {
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }
}
