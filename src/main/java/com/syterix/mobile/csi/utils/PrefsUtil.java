/*
 * Reads and writes typed values in one private SharedPreferences file named
 * ".statistics_preference", which every public getter and putter reaches through getPrefs. Writes
 * go through apply, so they return at once and reach disk in the background. The two clear methods
 * use commit instead, which blocks and reports success.
 */
package com.syterix.mobile.csi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PrefsUtil {

    /**
     * A value must be read back with the same type it was written with, since SharedPreferences
     * throws ClassCastException on a type mismatch.
     */
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_PWD = "user_pwd";
    public static final String KEY_SERVER_URL = "SERVER_URL_KEY";
    public static final String KEY_AUTO_OPEN_WLAN = "AUTO_OPEN_WLAN";
    public static final String KEY_START_TIMES = "start_times";

    //  通用的SharedPreferences文件名
    private static final SharedPreferences getPrefs(final Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(".statistics_preference",
                Context.MODE_PRIVATE);
    }


    public static final void putString(Context context, String key, String value) {
        writeString(getPrefs(context), key, value);
    }

    private static final void writeString(SharedPreferences pref, String key,
                                          String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply returns before the write reaches disk. A read through getPrefs right afterwards
        // still sees the value, because the in-memory map is updated first.
        editor.apply();
    }

    public static final void putLong(Context context, String key, Long value) {
        writeLong(getPrefs(context), key, value);
    }

    private static final void writeLong(SharedPreferences pref, String key,
                                        Long value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static final void putInt(Context context, String key, Integer value) {
        writeInt(getPrefs(context), key, value);
    }

    private static final void writeInt(SharedPreferences pref, String key,
                                       Integer value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static final void writeFloat(SharedPreferences pref, String key,
                                         Float value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(key, value);
        editor.apply();
    }


    /**
     * Stores a Boolean as a boolean and anything else as its text; null removes the key.
     */
    public static final void put(Context context, String key, Object value) {
        SharedPreferences pref = getPrefs(context);
        // Testing for Boolean before the fallback keeps its type. Numbers fall through to text, so
        // put(ctx, k, 5) stores "5": it must be read with getString2, and getInt on k would throw.
        if (value == null) {
            pref.edit().remove(key).apply();
        } else if (value instanceof Boolean) {
            writeBoolean(pref, key, (Boolean) value);
        } else {
            writeString(pref, key, String.valueOf(value));
        }
    }

    public static final void putBoolean(Context context, String key, Boolean value) {
        writeBoolean(getPrefs(context), key, value);
    }

    private static final void writeBoolean(SharedPreferences pref, String key,
                                           Boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @SuppressLint("NewApi")
    private static final void writeStringSet(SharedPreferences pref, String key,
                                             Set<String> value) {
        try {
            SharedPreferences.Editor editor = pref.edit();
            editor.putStringSet(key, value);
            editor.apply();
        } catch (Throwable t) {
        }
    }


    /**
     * The default is returned when the key is absent from the file.
     */
    public static final Long getLong(Context context, String key, Long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static final Integer getInt(Context context, String key, Integer defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static final String getString2(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static final Boolean getBoolean2(Context context, String key, Boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static final boolean clearPrefs(final Context context) {
        // commit writes synchronously and returns true on success. clear removes every key in the
        // shared file, including keys written by other callers.
        return getPrefs(context).edit().clear().commit();
    }

    public static final boolean clearNamedPrefs(final Context context, String name) {
        // Empties any other preference file by name, with the same synchronous commit result.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }


}
