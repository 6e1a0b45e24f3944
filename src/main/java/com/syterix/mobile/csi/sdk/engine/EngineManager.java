/*
 * Owns one MessageEngine and exposes its connect, disconnect and online checks, a "checkin"
 * request, and a logger that only writes in test mode.
 */
package com.syterix.mobile.csi.sdk.engine;

import android.util.Log;

import com.syterix.mobile.csi.api.AppConfig;

public class EngineManager {
    private MessageEngine engine = new MessageEngine();

    public EngineManager() {
    }

    public void connectIfIdle(){
        // The status is static and shared by all engines; "" means idle. Any other status, such as
        // "connecting" or "timeout", skips the connect.
        if(MessageEngine.getStatus().equals("")){
            engine.connect();
        }
    }

    public void disconnect(){
        engine.disconnect();
    }

    public void reconnect(){
        // Unlike connectIfIdle, this connects regardless of status; connect closes any existing
        // socket first.
        engine.connect();
    }

    public boolean isOnline(){
        return engine.isOnline();
    }

    public void checkIn(){
        ApiBase.sendRequest("checkin",null,null);
    }

    public MessageEngine getEngine(){
        return engine;
    }
    public static void logInfo(String tag,String message){
        if(AppConfig.getTestMode()){
            Log.i(tag,message);
        }
    }
}
