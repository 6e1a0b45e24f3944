package com.example.eidhelper.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/** Form posts on loopj's async client; the answer arrives on the calling thread's looper. */
public class HttpUtil {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void doPost(String url, Map<String, String> params, final TextResponseHandler handler) {
        client.post(url, new RequestParams(params), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                handler.onSuccess(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.onFailure(responseString != null ? responseString : String.valueOf(throwable));
            }
        });
    }
}
