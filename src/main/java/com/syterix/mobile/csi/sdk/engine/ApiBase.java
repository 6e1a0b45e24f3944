/*
 * Provides the static entry points the SDK uses to talk to its server. Command requests are
 * wrapped as ApiRequest objects and handed to AppConfig.addEventListener. Synchronous calls also
 * read the request's cache, return it and replay it to the request on the main thread. Image
 * uploads and ID-card recognition run as AsyncTasks that stream a multipart POST on a background
 * thread, publish percentage progress to the callback's onState on the UI thread, and finish with
 * onSuccess or onError. Every subclass is passed to HttpEngine as it is constructed and must
 * implement release.
 */
package com.syterix.mobile.csi.sdk.engine;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterix.mobile.csi.api.ApiRequest;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.utils.FileUtils;
import com.syterix.mobile.csi.utils.Md5Utils;
import com.syterix.mobile.csi.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API处理基类
 */
public abstract class ApiBase {

    /** 默认请求超时时间60秒 **/
    public final static int DEFAULT_TIMEOUT_MS = 60 * 1000;

    // 引擎全局Gson
    protected static Gson gson = new Gson();

    // UI线程处理
    private static Handler mainHandler;

    /**
     * Every subclass instance, including the PreferenceCache singleton, is passed to
     * HttpEngine.registerEngine while it is being built.
     */
    public ApiBase() {
        HttpEngine.getInstance().registerEngine(this);
    }

    /**
     * 销毁资源
     */
    abstract protected void release();

    // 发送http请求的方法
    public static Object sendRequest(String cmd_id,
                                     Map<String, Object> params, ResultCallback cb, boolean isSync) {
        // In test mode this only logs when the device has no connection; the request still goes
        // ahead either way.
        if (AppConfig.getTestMode() && !NetworkUtils.isNetworkConnected(AppConfig.getContext())) {
            EngineManager.logInfo("network info", "===============设备无网络连接==============");
        }

        // A null map is replaced so that ApiRequest.create always receives a map.
        if (params == null) {
            params = new HashMap<>();
        }

        if (isSync) {
            /* 同步请求 */
            ApiRequest req = ApiRequest.create(cmd_id, params, isSync, cb);

            // 先加载缓存
            final Map<String, Object> localData = (Map<String, Object>) req.loadCached();
            // If the cached response has a head with an md5, that digest is given to the new
            // request. For example, a cache of {head:{md5:"abc"}} makes the request carry md5
            // "abc".
            if (localData != null && localData.get("head") != null) {
                Map<String, String> localDataHead = (Map<String, String>) localData.get("head");
                if (localDataHead.get("md5") != null) {
                    req.setMd5(localDataHead.get("md5"));
                }
            }
            // This is registered after setMd5, so the request already holds any cached digest when
            // AppConfig receives it.
            AppConfig.addEventListener(req);

            // 如果有缓存，在主线程调用请求的handleResponse方法
            if (localData != null) {
                // The handler is bound to the main looper lazily, on the first synchronous call
                // that finds cached data, and is reused after that.
                if (mainHandler == null) {
                    mainHandler = new Handler(AppConfig.getContext().getMainLooper());
                }
                final ApiRequest r = req;
                Runnable getBack = new Runnable() {
                    @Override
                    public void run() {
                        r.handleResponse(localData, null);
                    }
                };
                // post only queues the runnable, so handleResponse runs on the main thread at a
                // later point, not inside this call.
                mainHandler.post(getBack);
            }
            // Returns the cached map, or null when nothing is cached.
            return localData;
        } else {
            /* 异步请求 */
            ApiRequest req = ApiRequest.create(cmd_id, params, isSync, cb);
            // Asynchronous calls only register the request, and the method returns null.
            AppConfig.addEventListener(req);
        }

        return null;
    }

    /**
     * Unlike sendRequest, the request also carries isMainThread. The cache is read only after
     * registration and is not replayed to the request.
     */
    public static Object sendRequestWithOptions(String cmd_id,
                                                Map<String, Object> params, ResultCallback cb, boolean isSync, boolean isMainThread) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        ApiRequest req = ApiRequest.create(cmd_id, params, isSync, isMainThread, cb);
        AppConfig.addEventListener(req);
        if (isSync) {
            return req.loadCached();
        }
        return null;
    }

    public static Object sendRequest(String cmd_id,
                                     Map<String, Object> params, ResultCallback cb) {
        // Shorthand for an asynchronous sendRequest.
        return sendRequest(cmd_id, params, cb, false);
    }

    public static Object sendRequest(String cmd_id,
                                     Map<String, Object> params, boolean isSync, ResultCallback cb) {
        return sendRequestWithOptions(cmd_id, params, cb, false, isSync);
    }

    // 事件绑定方法
    public static void addCallback(String event, ResultCallback cb) {
        // Registers cb with AppConfig for a named event rather than for a single command.
        AppConfig.addMessageListener(event, cb);
    }

    /**
     * 上传图片
     * @param imgFile 上传的图片文件
     * @param classifyValue 分类参数
     * @param cb 回调
     */
    public static void uploadImage(File imgFile, String classifyValue, ResultCallback cb) {
        // The upload runs on an AsyncTask, and the callback receives progress and the result on
        // the UI thread; AsyncTask expects execute to be called from the UI thread.
        new ImageUploadTask(cb, classifyValue, false).execute(imgFile);
    }

    public static void uploadImage(File imgFile, ResultCallback cb) {
        // Uses "1" as the classification value.
        uploadImage(imgFile, "1", cb);
    }

    /**
     * 上传身份证，开启OCR的文件
     */
    public static void uploadIdCard(File imgFile, ResultCallback callback) {
        // OCR uploads pass an empty classification, and their request body carries only ocridcard.
        new ImageUploadTask(callback, "", true).execute(imgFile);
    }

    /**
     * 在线识别身份证上的图片
     */
    public static void recognizeIdCardOnline(File imgFile, ResultCallback callback) {
        // Sends the image straight to an external OCR endpoint instead of the SDK server.
        new IdCardOcrTask(callback).execute(imgFile);
    }

    /**
     * Holds the callback and options for one upload; as with any AsyncTask, each instance can be
     * executed once.
     */
    private static class ImageUploadTask extends AsyncTask<File, Integer, Map<String, Object>> {
        private ResultCallback callback;
        private String classifyValue;
        private boolean ocrMode;

        public ImageUploadTask(ResultCallback callback, String classifyValue, boolean ocrMode) {
            this.callback = callback;
            this.classifyValue = classifyValue;
            this.ocrMode = ocrMode;
        }

        @Override
        protected Map<String, Object> doInBackground(File... params) {
            return uploadToStorage(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            reportProgress(values);
        }

        @Override
        protected void onPostExecute(Map<String, Object> map) {
            reportResult(map);
        }

        /**
         * Builds a signed storage policy, streams a multipart POST and parses the JSON reply into
         * a Map. Only files[0] is uploaded, and any exception leaves the result null.
         */
        protected Map<String, Object> uploadToStorage(File...files) {
            Map<String, Object> result = null;

            // 生成随机文件名
            StringBuilder serverName = new StringBuilder(AppConfig.getAppPathPrefix());
            // The storage key is the app path prefix plus a random name with a .jpg suffix,
            // whatever the file's real type. In normal mode the same key is also sent as fileName.
            serverName.append(FileUtils.generateRandomFileName()).append(".jpg");

            // Each form part starts with prefix, and end closes the whole body, so the boundary
            // text must not occur inside the file bytes.
            final String BOUNDARY = "1234567890";
            final String prefix = "--" + BOUNDARY + "\r\n";
            final String end = "\r\n" + "--" + BOUNDARY + "--\r\n";
            final String lineStart = "Content-Disposition: form-data; name=";
            final String typeText = "Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n";

            // Expiration is an absolute Unix time in seconds; a clock reading of 1000 seconds
            // gives 51000.
            long expiration = System.currentTimeMillis() / 1000 + 50000; // 50000秒有效
            // Locale.US keeps day and month names in English whatever the device language, and the
            // GMT zone matches the literal suffix in the pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = sdf.format(new Date());
            JSONObject param = new JSONObject();
            try {
                param.put("bucket", AppConfig.getImageBucket());
                param.put("save-key", serverName.toString());
                param.put("expiration", expiration);
                param.put("date", date);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Flag 0 is Base64.DEFAULT, which wraps output with line breaks. The signature is the
            // MD5 of that exact policy string joined to the image secret with "&".
            String policy = Base64.encodeToString(param.toString().getBytes(), 0);
            String signature = Md5Utils.md5(policy+"&"+AppConfig.getImageSecret());

            HttpURLConnection conn = null;
            try {
                // The API head and body travel as URL-encoded JSON in the query string, while the
                // HTTP body carries the multipart form.
                Map<String, Object> reqHeadParams = AppConfig.toMap(
                        "app_id", AppConfig.getAppSecret(),
                        "app_key", AppConfig.getAppKey(),
                        "cmd_id", "upload",
                        "access_code", AppConfig.getAccessKey()
                );

                Map<String, Object> reqApiParams;
                // OCR mode asks the server to recognise an ID card and sends no file name or
                // classification.
                if (ocrMode) {
                    // 开启OCR识别上传接口
                    reqApiParams = AppConfig.toMap(
                            "head", reqHeadParams,
                            "body", AppConfig.toMap("ocridcard", true)
                    );
                } else {
                    // 普通上传接口
                    reqApiParams = AppConfig.toMap(
                            "head", reqHeadParams,
                            "body", AppConfig.toMap("fileName", serverName, "classifyValue", classifyValue)
                    );
                }

                String post = AppConfig.toJson2(reqApiParams);
                String encPost = URLEncoder.encode(post, "UTF-8");
                URL url = new URL(AppConfig.getServerUrl() + "/api?request=" + encPost);
                conn = (HttpURLConnection)url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

                // Parts are written in this order: policy, signature, then the file header. The
                // file header ends with a blank line because the raw bytes follow directly.
                DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
                ds.write((prefix + lineStart + "\"policy\"\r\n" + typeText + policy + "\r\n").getBytes());
                ds.write((prefix + lineStart + "\"signature\"\r\n" + typeText + signature + "\r\n").getBytes());
                ds.write((prefix + lineStart + "\"file\"; filename=\"" + files[0].getName() + "\"\r\n" + "Content-Type: application/octet-stream\r\n" + "Content-Transfer-Encoding: binary\r\n\r\n").getBytes());
                ds.flush();

                // 读取file
                int length = 0;
                int uploadLen = 0;
                int lastProgress = 0;
                byte[] buffer = new byte[1024];
                FileInputStream fStream = new FileInputStream(files[0]);
                // The file is sent in 1 KB chunks, with a flush after each chunk.
                while ((length = fStream.read(buffer)) > 0) {
                    ds.write(buffer, 0, length);
                    ds.flush();

                    uploadLen += length;
                    // Progress is the percentage of bytes sent. A 2048-byte file reports 50 after
                    // the first chunk and 100 after the second, while an empty file skips the loop
                    // and reports nothing.
                    int progress = (int) (uploadLen * 100 / files[0].length());
                    // Only increases are published, so each percentage is reported at most once.
                    if (progress > lastProgress) {
                        // 经onProgressUpdate在主线程回调进度
                        publishProgress(progress);
                        lastProgress = progress;
                    }
                }
                // end begins with CRLF, which closes the file part before the final boundary.
                ds.write(end.getBytes());
                ds.flush();

                // 读取响应内容
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // getInputStream waits for the server's reply and throws on an HTTP error status,
                // which sends control to the catch block.
                InputStream ins = conn.getInputStream();
                length = 0;
                while ((length = ins.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                byte[] bb = os.toByteArray();
                os.flush();

                // 解析成JSON对象
                result = gson.fromJson(new String(bb), new TypeToken<Map<String, Object>>(){}.getType());

                ins.close();
                os.close();
                ds.close();
                fStream.close();

            } catch (Exception e) {
                // result stays null, which onPostExecute reports as the one onError.
                e.printStackTrace();
            } finally {
                // Disconnect runs on success and on failure alike.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        /**
         * Runs on the UI thread through onProgressUpdate, and the message argument is always
         * empty.
         */
        protected void reportProgress(Integer...progress) {
            if (callback != null) {
                callback.onState(progress[0], "");
            }
        }

        /**
         * Runs on the UI thread. Success needs a body map that contains a url key, and onSuccess
         * receives that body rather than the whole reply. A missing body, a missing url or a null
         * result all lead to onError with code 1.
         */
        protected void reportResult(Map<String, Object> map) {
            if (callback == null) {
                return;
            }

            if (map != null && map.containsKey("body")) {
                Map<String, Object> imgBody = (Map<String, Object>) map.get("body");
                if (imgBody != null && imgBody.containsKey("url")) {
                    callback.onSuccess(imgBody);
                } else {
                    if (callback != null) {
                        callback.onError(1, "证件上传失败");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(1, "证件上传失败");
                }
            }
        }
    }

    /**
     * Uses the same multipart streaming as ImageUploadTask, but posts api_key, api_secret and
     * image_file fields to an external OCR endpoint and sends no signed policy.
     */
    private static class IdCardOcrTask extends AsyncTask<File, Integer, Map<String, Object>> {
        private ResultCallback callback;

        public IdCardOcrTask(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Map<String, Object> doInBackground(File... params) {
            return postIdCardImage(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            reportProgress(values);
        }

        @Override
        protected void onPostExecute(Map<String, Object> map) {
            reportSuccess(map);
        }

        /**
         * Returns the parsed reply, or null after any exception.
         */
        protected Map<String, Object> postIdCardImage(File...files) {
            Map<String, Object> result = null;
            final String BOUNDARY = "1234567890";
            final String prefix = "--" + BOUNDARY + "\r\n";
            final String end = "\r\n" + "--" + BOUNDARY + "--\r\n";
            final String lineStart = "Content-Disposition: form-data; name=";
            final String typeText = "Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n";

            HttpURLConnection conn = null;
            try {
                // The target address is fixed, and no AppConfig values are used in this request.
                URL url = new URL("https://api-cn.faceplusplus.com/cardpp/v1/ocridcard");
                conn = (HttpURLConnection)url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

                DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
                ds.write((prefix + lineStart + "\"api_key\"\r\n" + typeText + "YOUR_FACEPP_API_KEY" + "\r\n").getBytes());
                ds.write((prefix + lineStart + "\"api_secret\"\r\n" + typeText + "YOUR_FACEPP_API_SECRET" + "\r\n").getBytes());
                ds.write((prefix + lineStart + "\"image_file\"; filename=\"" + files[0].getName() + "\"\r\n" + "Content-Type: application/octet-stream\r\n" + "Content-Transfer-Encoding: binary\r\n\r\n").getBytes());
                ds.flush();

                // 读取file
                int length = 0;
                int uploadLen = 0;
                int lastProgress = 0;
                byte[] buffer = new byte[1024];
                FileInputStream fStream = new FileInputStream(files[0]);
                while ((length = fStream.read(buffer)) > 0) {
                    ds.write(buffer, 0, length);
                    ds.flush();

                    uploadLen += length;
                    // Progress works as in the upload task, for example 50 and then 100 for a
                    // 2048-byte file.
                    int progress = (int) (uploadLen * 100 / files[0].length());
                    if (progress > lastProgress) {
                        // 经onProgressUpdate在主线程回调进度
                        publishProgress(progress);
                        lastProgress = progress;
                    }
                }
                ds.write(end.getBytes());
                ds.flush();

                // 读取响应内容
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                InputStream ins = conn.getInputStream();
                length = 0;
                while ((length = ins.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                byte[] bb = os.toByteArray();
                os.flush();

                // 解析成JSON对象
                result = gson.fromJson(new String(bb), new TypeToken<Map<String, Object>>(){}.getType());

                ins.close();
                os.close();
                ds.close();
                fStream.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        protected void reportProgress(Integer...progress) {
            if (callback != null) {
                callback.onState(progress[0], "");
            }
        }

        /**
         * map is null after any failure, which is reported as onError with code 1.
         */
        protected void reportSuccess(Map<String, Object> map) {
            if (callback == null) {
                return;
            }
            if (map == null) {
                callback.onError(1, "证件上传失败");
                return;
            }
            // Any parsed reply, whatever it contains, is passed whole to onSuccess.
            callback.onSuccess(map);
        }
    }
}
