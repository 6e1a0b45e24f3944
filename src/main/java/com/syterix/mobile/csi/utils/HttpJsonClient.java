/*
 * Sends one HTTP request to a complete URL and parses the whole response body as a fastjson
 * JSONObject. The body is read as UTF-8, line by line, and the lines are joined with no separator.
 * Any failure prints the stack trace and yields null. Such failures include a malformed URL, a
 * connection error, a status of 400 or above (getInputStream throws) and a body that is not JSON.
 * The finally block closes the reader and disconnects on every path.
 */
package com.syterix.mobile.csi.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpJsonClient {

    /**
     * uri 完整的访问路径(包含请求参数)
     * method 请求的方法类型(post,get)
     */
    public static JSONObject requestJson(String uri, String method) {
        JSONObject object=null;
        HttpURLConnection conn=null;
        BufferedReader br=null;
        try {
            //建立连接
            URL url=new URL(uri);
            conn=(HttpURLConnection)url.openConnection();


            //设置参数
            conn.setDoOutput(!"GET".equalsIgnoreCase(method));     //需要输出
            conn.setDoInput(true);      //需要输入
            conn.setUseCaches(false);   //不允许缓存
            conn.setRequestMethod(method);   //设置请求方式

            //建立连接
            if ("GET".equalsIgnoreCase(method)) {
                // For other methods the connection opens implicitly inside getInputStream.
                conn.connect();
            }

            //获取返回数据
            InputStream is=conn.getInputStream();
            InputStreamReader isr=new InputStreamReader(is, "utf-8");
            br=new BufferedReader(isr);
            StringBuffer sbf=new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line terminators, so a body "a\nb" becomes "ab" before parsing.
                sbf.append(line);
            }

            //结束
            br.close();
            isr.close();
            is.close();
            conn.disconnect();

            object = JSONObject.parseObject(sbf.toString());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Null means either a failure or nothing parsed; the caller cannot tell which.
        return object;
    }

}
