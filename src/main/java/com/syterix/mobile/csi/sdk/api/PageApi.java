/*
 * Issues page-related requests through ApiBase: home page, templates, purchases, grouped pages,
 * server time and message-read reports. Each method wraps the caller's callback in an empty
 * anonymous ResultCallback subclass. Most calls pass true as sendRequest's fourth argument.
 * loadFirstPagePurchases passes false, and sendMessageRead uses the three-argument form.
 */
package com.syterix.mobile.csi.sdk.api;

import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.engine.ApiBase;

import java.util.HashMap;
import java.util.Map;

public class PageApi {


    /**
     * The caller's parameters are sent unchanged.
     */
    public static void loadHomePage(Map<String,Object> parameters,ResultCallback callback){
        ResultCallback respHandler = new ResultCallback(callback) {
        };
        ApiBase.sendRequest("HomePage",parameters,respHandler,true);
    }

    public static void loadTopTemplates(ResultCallback callback){
        ResultCallback respHandler = new ResultCallback(callback) {
        };
        Map<String,Object> parameters = new HashMap<>();
        // The parameter map is sent empty rather than null.
        ApiBase.sendRequest("GetTopTemplateJson",parameters,respHandler,true);
    }

    public static void loadFirstPagePurchases(ResultCallback callback){
        ResultCallback respHandler = new ResultCallback(callback) {
        };
        Map<String,Object> parameters = new HashMap<>();
        parameters.put("imgIndex","1");
        ApiBase.sendRequest("GetFirstPagePurchaseList",parameters,respHandler,false);
    }

    /**
     * 按分组获取模板
     * @param callback
     */
    public static void loadPagesByGroup(ResultCallback callback){
        ResultCallback respHandler = new ResultCallback(callback) {
        };
        Map<String,Object> parameters = new HashMap<>();
        // An empty groupId with groupType "1" requests page 1 with up to 1000 entries per page.
        parameters.put("groupId","");
        parameters.put("groupType","1");
        parameters.put("countPerPages",1000);
        parameters.put("pageNumbers",1);
        ApiBase.sendRequest("PageByGroupIdAndChannel",parameters,respHandler,true);
    }


    /**
     * 服务器时间
     * @param callback
     */
    public static void loadSystemTime(ResultCallback callback){
        ResultCallback respHandler = new ResultCallback(callback) {
        };
        // This request sends null instead of a parameter map.
        ApiBase.sendRequest("GetSystemCurrentTime",null,respHandler,true);
    }

    public static void sendMessageRead(String pushIds,ResultCallback callback){
        ResultCallback respHandler = new ResultCallback(callback) {
        };
        Map<String,Object> params = new HashMap<>();
        // pushIds is sent as the single string given, with no splitting.
        params.put("pushIds",pushIds);
        ApiBase.sendRequest("MsgReadedStateReport",params,respHandler);
    }
}
