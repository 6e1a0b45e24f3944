/*
 * Persists JSON-serialised objects and plain strings in one private SharedPreferences file named
 * after this class, behind a lazily built singleton. Objects are stored under their class's full
 * name, so each class holds at most one saved instance. Every write is committed synchronously,
 * and release drops both the preferences and the instance.
 */
package com.syterix.mobile.csi.sdk.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syterix.mobile.csi.api.AppConfig;

/**
 * 配置型的json缓存
 */
public class PreferenceCache extends ApiBase {
    private static SharedPreferences prefs;

    private PreferenceCache() {
        // Assigns the static prefs that every method reads, while the ApiBase constructor
        // registers this instance with HttpEngine.
        prefs = AppConfig.getEngineContext().getSharedPreferences(getClass().getName(),
                Context.MODE_PRIVATE);
    }

    private static PreferenceCache me = null;

    /**
     * Double-checked locking builds the instance once. After release, the next call builds a new
     * instance and reopens prefs.
     */
    public static PreferenceCache getInstance() {
        if (me == null) {
            synchronized (PreferenceCache.class) {
                if (me == null) {
                    me = new PreferenceCache();
                }
            }
        }

        return me;
    }

    @Override
    protected void release() {
        // Methods must not be used after release until getInstance is called again, because prefs
        // is null until then.
        prefs = null;
        me = null;
    }

    /**
     * 读取缓存中的对象
     *
     * @param classType 对象类型
     * @return 转换后的数据对象
     */
    public <T> T loadObject(Class<T> classType) {
        // An absent key or a stored empty string gives null rather than an empty object.
        String data = prefs.getString(classType.getName(), "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return gson.fromJson(data, classType);
    }

    /**
     * 保存对象
     *
     * @param object 要保存的对象
     */
    public void saveObject(Object object) {
        if (object == null) {
            return;
        }
        String data = gson.toJson(object);
        SharedPreferences.Editor editor = prefs.edit();
        // The key is the runtime class, so an object saved as a subclass is found only by
        // loadObject with that subclass.
        String name = object.getClass().getName();
        editor.putString(name, data);
        editor.commit();
    }

    public void putString2(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // An empty key is ignored, and commit writes synchronously before returning.
        prefs.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Returns "" both for an empty key and for a missing entry.
        return prefs.getString(key, "");
    }

    public void remove2(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        prefs.edit().remove(key).commit();
    }

    /**
     * 清除所有preferences
     */
    public void clearAll() {
        // Removes every entry, including objects stored by saveObject.
        prefs.edit().clear().commit();
    }
}
