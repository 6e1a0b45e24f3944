/*
 * Runs a Socket.IO websocket that carries request/response traffic and server-pushed messages, and
 * also accepts broadcasts relayed by a service. A request sent while the status is "connected" is
 * stored in pendingRequests by tick until a "response" whose head.tick matches arrives; it is then
 * handled on the main thread. Otherwise it goes to queuedRequests if caching is enabled, or fails
 * at once. Any stored request still waiting after 60 seconds fails with prompt 400034 and code -2.
 * When the status turns "connected", queued requests are handed to AppConfig.addEventListener, or
 * failed once their counter reaches 3. Other message names go to the listener registered for that
 * name. The socket, maps, status and handler are static and shared by every instance.
 */
package com.syterix.mobile.csi.sdk.engine;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.syterix.mobile.csi.api.ApiRequest;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.PollerChannelOne;
import com.syterix.mobile.csi.widget.NormDialog;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

@SuppressLint("UseSparseArrays")
public class MessageEngine extends BroadcastReceiver {
    /**
     * Used as both the minimum and maximum reconnection delay, so retries come at a fixed
     * one-second interval.
     */
    public static final int reconnectDelayMs = 1000;

    /**
     * Per instance, while the socket is static; isOnline needs both to agree.
     */
    private boolean connected = false;
    private static Socket socket;
    private static Map<Long,ApiRequest> pendingRequests = new ConcurrentHashMap<>();
    private static Map<Long,ApiRequest> queuedRequests = new ConcurrentHashMap<>();
    private static Map<String,ResultCallback> listeners = new ConcurrentHashMap<>();
    /**
     * Built when the class loads, so AppConfig.getContext() must already be non-null the first
     * time MessageEngine is used.
     */
    private static Handler mainHandler = new Handler(AppConfig.getContext().getMainLooper());

    /**
     * Takes "", "connecting", "connected", "disconnecting" and "timeout"; EngineManager treats ""
     * as idle.
     */
    private static String status = "";
    private int reconnectAttempts = 1;


    /**
     * Opens the system airplane-mode settings from a dialog button, posted to the main thread.
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context.
     */
    private NormDialog.RightButtOnClickListener airplaneModeListener = new NormDialog.RightButtOnClickListener() {
        @Override
        public void onClick(int which) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    //飞行模式设置
                    Intent intent= new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppConfig.getEngineContext().startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(int which, List<Map<String, Object>> checked) {

        }
    };

    /**
     * True only when some network is connected, the socket exists and reports connected, and a
     * "connect" event has set this instance's flag since the last disconnect or error.
     */
    public boolean isOnline(){
        if(!isNetworkConnected(AppConfig.getEngineContext())) return false;
        if(socket == null) return false;
        if(!socket.connected()) return false;
        return connected;
    }


    public MessageEngine() {
    }

    public void connect() {

        // The old socket is closed before a new one is made, so one socket at most is live.
        // Passing through "" here triggers no queue flush.
        if (socket != null) {
            setStatus("disconnecting");
            socket.close();
            setStatus("");
            socket = null;
        }

        setStatus("connecting");

        try {
            SSLContext mySSLContext = SSLContext.getInstance("SSL");
            // Null key and trust managers make the SSLContext use the platform defaults.
            mySSLContext.init(null, null, new SecureRandom());

            IO.Options options = new IO.Options();
            // forceNew gives a new connection manager instead of reusing one cached for the same
            // URL.
            options.forceNew = true;
            options.reconnection = true;
            options.reconnectionDelay = reconnectDelayMs;
            options.reconnectionDelayMax = reconnectDelayMs;
            options.sslContext = mySSLContext;
            // Only the websocket transport is used, with no polling fallback.
            options.transports = new String[]{"websocket"};//使用WebSocket连接

            socket = IO.socket(AppConfig.getServerUrl(), options);
            socket.on("connect",new Emitter.Listener(){

                @Override
                public void call(Object... arg0) {
                    connected = true;
                    reconnectAttempts=1;
                    // Once the socket is up, the PollerChannelOne poller that sendRequest starts
                    // when offline is asked to stop.
                    if(PollerChannelOne.getInstance().isRunning()){
                        PollerChannelOne.getInstance().setStopRequested(true);
                    }
                    // Moving to "connected" flushes queuedRequests inside setStatus.
                    setStatus("connected");
                }
            }).on("disconnect", new Emitter.Listener() {
                @Override
                public void call(Object... arg0) {
                    connected = false;
                    setStatus("");
                }
            }).on("connect_timeout", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    connected = false;
                    setStatus("timeout");
                }
            }).on("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {

                    connected = false;
                    // Status returns to "" only if the socket is not connected, which lets
                    // connectIfIdle start a fresh connection.
                    if(!socket.connected()){
                        setStatus("");
                    }
                }
            }).on("response", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Events with no payload are ignored; the first argument is cast to String.
                    if(args.length<=0){
                        return;
                    }
                    dispatchMessage("response",(String)args[0]);
                }
            }).on("trade", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if(args.length<=0){
                        return;
                    }
                    dispatchMessage("trade",(String)args[0]);
                }
            });
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void disconnect() {
        if(socket != null){
            socket.close();
            socket = null;
            setStatus("");
        }
    }
    /**
     * A "response" is matched to its pending request by head.tick; any other name goes to the
     * listener registered for it and is dropped when none exists.
     */
    public void dispatchMessage(String message,final String data){
        if(message.equals("response")){
            //按返回的tick找到对应的请求对象
            final Map<String,Object> dataObj = ApiRequest.readMap(data);
            long ticId = 0;
            if(dataObj.get("head") != null && ((Map<String,Object>)dataObj.get("head")).get("tick") != null){
                // The tick arrives as a string. A missing head or tick leaves 0 and the message is
                // dropped; a non-numeric tick makes Long.valueOf throw.
                ticId = Long.valueOf((String)((Map<String, Object>)dataObj.get("head")).get("tick"));
            }

            if (ticId > 0)  {
                final ApiRequest request= pendingRequests.get(ticId);
                // Removing it from both maps makes the 60-second timers find nothing, so no
                // timeout error follows a delivered response.
                pendingRequests.remove(ticId);
                queuedRequests.remove(ticId);
                if(request != null){

                    if (mainHandler == null) {
                        mainHandler = new Handler(AppConfig.getContext().getMainLooper());
                    }
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {

                            request.handleResponse(dataObj,data);
                        }
                    };

                    // handleResponse runs on the main thread, not the socket's event thread.
                    mainHandler.post(runnable);
                }
            }
        }else{
            ResultCallback callback = listeners.get(message);
            if(callback != null){
                callback.onMessage(ApiRequest.readMap(data));
            }
        }
    }

    /**
     * Always returns 0, whatever the arguments.
     */
    public int resolveCode(String module, String code){
        return 0;
    }
    public static String getReceiverAction(){
        return "MessageFromService_"+ AppConfig.getContext().getPackageName();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only broadcasts whose action matches getReceiverAction, ignoring case, are handled; the
        // extras "message" and "content" become the name and payload.
        if(intent.getAction().equalsIgnoreCase(MessageEngine.getReceiverAction())){
            Bundle b = intent.getExtras();
            this.dispatchMessage(b.getString("message"),b.getString("content"));
        }
    }
    public void setStatus(String value) {
        // Flushes only on a change into "connected"; setting "connected" again does not flush
        // twice.
        boolean needFlushQueue = !status.equals("connected") && value.equals("connected");
        status = value;
        if(needFlushQueue){
            for(ApiRequest request : queuedRequests.values()){
                // Requests whose nextCounter() is 3 or more are dropped here with an error
                // callback.
                if(request != null && (request.nextCounter() < 3 )){
                    // Hands the request to AppConfig.addEventListener rather than emitting it
                    // here.
                    AppConfig.addEventListener(request);
                }else if(request != null){
                    request.handleError(ErrorCodeManager.getInstance().getPromptMessage(400034),-2);
                }
            }
            // The queue is emptied after every entry has been handed on or failed.
            queuedRequests.clear();
        }
    }
    public static String getStatus() {
        return status;
    }

    /** True while a request emitted on the socket still waits for its response. */
    public static boolean hasPendingRequests() {
        return !pendingRequests.isEmpty();
    }
    /**
     * Always returns null; results arrive only through the request's callbacks.
     */
    public Object sendRequest(final ApiRequest request) {

        if (mainHandler == null) {
            mainHandler = new Handler(AppConfig.getContext().getMainLooper());
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // Runs for every request whatever the socket state: with no network, the
                // PollerChannelOne poller is started on the main thread.
                if (!isNetworkConnected(AppConfig.getContext())) {
                    PollerChannelOne.getInstance().start();
                }
            }
        });

        try{
            if(socket != null && MessageEngine.getStatus().equals("connected")){
                // Stored before emitting so that a fast response finds it.
                pendingRequests.put(request.getTick(),request);
                socket.emit("request", request.buildRequest());
                // Each request gets its own daemon Timer thread. After 60000 ms a still-pending
                // request is removed and failed on that timer thread, not the main thread.
                new Timer(true).schedule( new TimerTask() {
                    public void run() {
                        if(pendingRequests.containsKey(request.getTick())){
                            pendingRequests.remove(request.getTick());
                            request.handleError(ErrorCodeManager.getInstance().getPromptMessage(400034),-2);
                        }
                    }
                },60000);
            }else{
                //如果有可能等网络恢复后重新发送
                if(request.isCacheEnabled()){
                    // Kept for the next "connected" flush, with the same 60-second failure as
                    // pending requests.
                    queuedRequests.put(request.getTick(),request);
                    new Timer(true).schedule( new TimerTask() {
                        public void run() {
                            if(queuedRequests.containsKey(request.getTick())){
                                queuedRequests.remove(request.getTick());
                                request.handleError(ErrorCodeManager.getInstance().getPromptMessage(400034),-2);
                            }
                        }
                    },60000);
                }else{
                    // Fails at once when the socket is not ready and caching is off.
                    request.handleError(ErrorCodeManager.getInstance().getPromptMessage(400034), -2);
                    return null;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public void registerListener(String message, ResultCallback callback) {
        // One listener per message name; registering again replaces the earlier one.
        listeners.put(message,callback);
    }

    public void unregisterListener(String message) {
        listeners.remove(message);
    }

    /**
     * Any network in the CONNECTED state counts; a missing ConnectivityManager or an empty list
     * gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        if (networkInfos != null && networkInfos.length > 0) {
            for (int i = 0; i < networkInfos.length; i++){
                if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when a running process named like this package has foreground importance; a null
     * process list gives false.
     */
    public boolean isAppInForeground(){
        ActivityManager actManager=(ActivityManager)AppConfig.getEngineContext().getSystemService(Context.ACTIVITY_SERVICE);
        String currentPkgName = AppConfig.getEngineContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> procInfos = actManager.getRunningAppProcesses();
        if(procInfos == null){
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            if (procInfo.processName.equals(currentPkgName)
                    && procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                return true;
            }
        }
        return false;
    }
}
