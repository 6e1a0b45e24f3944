/*
 * Reports whether Gson can parse a string as JSON, returning false for null or empty input and for
 * any parse error.
 */
package com.syterix.mobile.csi.utils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {
    public static boolean isValidJson(String str){
        if (TextUtils.isEmpty(str))
            return false;
        try {
            JsonParser parser = new JsonParser();
            // Gson's JsonParser reads leniently, so text that is not strict JSON may still count
            // as valid.
            parser.parse(str);
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }catch (JsonParseException e){
            return false;
        }
    }
}
