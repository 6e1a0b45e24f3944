/*
 * Thin static wrappers that forward the caller's parameter map and callback to named ApiBase
 * endpoints, covering hints, share-item info and unread counts.
 */
package com.syterix.mobile.csi.sdk.api;

import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.engine.ApiBase;

import java.util.Map;

public class HintApi {

    public static void loadHintCollection(Map<String, Object> params, ResultCallback callback){
        ApiBase.sendRequest("GetHintCollection",params,callback);
    }
    public static void loadHintVersion(Map<String, Object> params, ResultCallback callback){
        ApiBase.sendRequest("GetHintVersion",params,callback);
    }

    public static void queryShareItemInfo(Map<String, Object> params, ResultCallback callback){
        // Wraps the caller's callback in an empty anonymous ResultCallback subclass built around
        // it, as PageApi does, instead of passing it straight through.
        ResultCallback respHandler = new ResultCallback(callback){
        };
        ApiBase.sendRequest("QueryShareItemInfoInfo",params,respHandler);
    }



    public static void loadUnreadCount(Map<String, Object> params, ResultCallback callback){
        ApiBase.sendRequest("GetUnreadAll",params,callback);
    }

}
