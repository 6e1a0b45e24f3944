/*
 * Reports page views, in-page actions and standalone events to the server as "behaviorTrack"
 * requests through ApiBase. It also turns a fore-parameter query reply into a flat key/value map.
 * One static map, currentPage, holds the open page: its id, its start time in milliseconds (stored
 * under "duration") and the id of the page it was reached from. switchPage closes any open page,
 * sending its elapsed time, before it opens the new one. trackAction only sends while a page is
 * open.
 */
package com.syterix.mobile.csi.sdk.api;

import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.engine.ApiBase;
import com.syterix.mobile.csi.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BehaviorTracker {
    /**
     * Null whenever no page is open.
     */
    private static Map<String,Object> currentPage;


    /**
     * Sends the open page's record with its elapsed time, clears it and returns its id. Returns ""
     * when no page was open, so the next page records "" as its source.
     */
    private static String endCurrentPage(){
        String pageId = "";
        if(currentPage != null){
            // The "duration" entry holds the start timestamp, not a length. A page started at 1000
            // and ended at 4500 reports 3500 ms.
            long duration = System.currentTimeMillis() - Long.parseLong(currentPage.get("duration").toString());
            ApiBase.sendRequest("behaviorTrack",
                    AppConfig.toMap("ct","android",
                            "did",NetworkUtils.getDeviceId(AppConfig.getContext()),
                            "userid", AppConfig.getAccountId(),
                            "cid",currentPage.get("cid"),
                            "duration",duration,
                            "sourcetype",currentPage.get("sourcetype"),
                            "sourceid",currentPage.get("sourceid")),
                    null);
            // Read before clearing so switchPage can pass it on as the next page's sourceid.
            pageId = (String) currentPage.get("cid");
            currentPage = null;
        }
        return pageId;
    }


    public static void switchPage(String pageId){
        String previousPage = endCurrentPage();
        currentPage = new HashMap<>();

        currentPage.put("sourceid",previousPage);
        // Pages opened here always carry sourcetype 0.
        currentPage.put("sourcetype",0);
        currentPage.put("cid",pageId);
        // The start time; endCurrentPage turns it into elapsed milliseconds.
        currentPage.put("duration",System.currentTimeMillis());
    }


    /**
     * The pageId argument is not used: whichever page is open is the one ended.
     */
    public static void endPage(String pageId){
        endCurrentPage();
    }

    public static void trackAction(String action){
        // Actions that arrive while no page is open are dropped without sending.
        if(currentPage == null){
            return;
        }
        ApiBase.sendRequest("behaviorTrack",
                AppConfig.toMap("ct","android",
                        "did",NetworkUtils.getDeviceId(AppConfig.getContext()),
                        "userid", AppConfig.getAccountId(),
                        "cid",currentPage.get("cid"),
                        "sourcetype",currentPage.get("sourcetype"),
                        "sourceid",currentPage.get("sourceid"),
                        "act",action),
                null);
    }


    /**
     * Event records carry no page fields and are sent whether or not a page is open.
     */
    public static void trackEvent(String event,String value){
        ApiBase.sendRequest("behaviorTrack",
                AppConfig.toMap("ct","android",
                        "did",NetworkUtils.getDeviceId(AppConfig.getContext()),
                        "userid", AppConfig.getAccountId(),
                        "event",event,
                        "value",value),
                null);
    }


    /**
     * The reply's "params" list of key/value entries is flattened into one map for the callback.
     * If the reply lacks "version" or "params", or "params" is null, the caller's callback is not
     * invoked at all.
     */
    public static void queryForeParams(final ResultCallback callback){
        ApiBase.sendRequest("QueryForeParamByTerminalType",AppConfig.toMap("terminal","2"), new ResultCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Map<String, Object> data){
                super.onSuccess(data);
                if(data == null || !data.containsKey("version") || !data.containsKey("params")) return;
                String version = (String)data.get("version");

                List<Map<String,Object>> params = (List<Map<String,Object>>) data.get("params");
                if(params == null) return;
                Map<String,Object> newData = new HashMap<>();
                for(int i=0;i<params.size();++i){
                    Map<String,Object> param = params.get(i);
                    // Entries missing either "key" or "value" are skipped. When a key repeats, the
                    // later value wins.
                    if(!param.containsKey("key") || !param.containsKey("value")) continue;
                    newData.put((String)param.get("key"),param.get("value"));
                }

                callback.onSuccess(newData);
            }
        });
    }

}
