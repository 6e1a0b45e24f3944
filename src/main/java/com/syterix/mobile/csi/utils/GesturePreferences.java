/*
 * Stores and reads typed values in one private SharedPreferences file named ".gesture_preference",
 * which preferences() opens again on every call. Each public put method passes that file to a
 * private write helper, which opens an editor, sets one key and calls apply(), so the disk write
 * is queued and the call returns at once. The get methods read straight from the file and return
 * the caller's default when the key is absent. The clear methods empty a whole file with commit(),
 * which writes on the calling thread and reports whether it succeeded.
 */
package com.syterix.mobile.csi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class GesturePreferences {

	/**
	 * Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
	 */
	private static final SharedPreferences preferences(Context paramContext) {
		return (paramContext.getSharedPreferences(".gesture_preference", 0));
	}

	public static final void putString(Context paramContext, String paramString1,
	                           String paramString2) {
		writeString(preferences(paramContext), paramString1, paramString2);
	}

	/**
	 * apply() updates the in-memory map before it returns, so a get call made right afterwards
	 * already sees the new value even though the disk write is still pending.
	 */
	private static final void writeString(SharedPreferences paramSharedPreferences,
	                              String paramString1, String paramString2) {
		SharedPreferences.Editor localEditor = paramSharedPreferences.edit();
		localEditor.putString(paramString1, paramString2);
		localEditor.apply();
	}

	public static final void putLong(Context paramContext, String paramString,
	                         Long paramLong) {
		// The editor's putLong takes a primitive long, so a null Long throws NullPointerException
		// when it is unboxed; the same holds for putInt and putBoolean.
		writeLong(preferences(paramContext), paramString, paramLong);
	}

	private static final void writeLong(SharedPreferences paramSharedPreferences,
	                            String paramString, Long paramLong) {
		SharedPreferences.Editor localEditor = paramSharedPreferences.edit();
		localEditor.putLong(paramString, paramLong);
		localEditor.apply();
	}

	public static final void putInt(Context paramContext, String paramString,
	                        Integer paramInteger) {
		writeInt(preferences(paramContext), paramString, paramInteger);
	}

	private static final void writeInt(SharedPreferences paramSharedPreferences,
	                           String paramString, Integer paramInteger) {
		SharedPreferences.Editor localEditor = paramSharedPreferences.edit();
		localEditor.putInt(paramString, paramInteger);
		localEditor.apply();
	}

	private static final void writeFloat(SharedPreferences paramSharedPreferences,
	                             String paramString, Float paramFloat) {
		SharedPreferences.Editor localEditor = paramSharedPreferences.edit();
		localEditor.putFloat(paramString, paramFloat);
		localEditor.apply();
	}

	public static final void putBoolean(Context paramContext, String paramString,
	                            Boolean paramBoolean) {
		writeBoolean(preferences(paramContext), paramString, paramBoolean);
	}

	private static final void writeBoolean(SharedPreferences paramSharedPreferences,
	                               String paramString, Boolean paramBoolean) {
		SharedPreferences.Editor localEditor = paramSharedPreferences.edit();
		localEditor.putBoolean(paramString, paramBoolean);
		localEditor.apply();
	}

	@SuppressLint("NewApi")
	private static final void writeStringSet(SharedPreferences paramSharedPreferences,
	                                 String paramString, Set<String> paramSet) {
		try {
			SharedPreferences.Editor localEditor = paramSharedPreferences.edit();
			// putStringSet only exists from API 11, and lint is silenced for that; any Throwable
			// is swallowed, so a failed write leaves the file unchanged without any signal to the
			// caller.
			localEditor.putStringSet(paramString, paramSet);
			localEditor.apply();
		} catch (Throwable localThrowable) {
		}
	}

	public static final Long getLong3(Context paramContext, String paramString,
	                          Long paramLong) {
		// The default is unboxed, so a null default throws NullPointerException; a key stored
		// under another type throws ClassCastException.
		return (preferences(paramContext).getLong(paramString, paramLong));
	}

	public static final Integer getInt3(Context paramContext, String paramString,
	                            Integer paramInteger) {
		return (preferences(paramContext).getInt(paramString, paramInteger));
	}

	public static final String getString3(Context paramContext, String paramString1,
	                              String paramString2) {
		// A null default is allowed here and comes back as null when the key is missing.
		return (preferences(paramContext).getString(paramString1, paramString2));
	}

	public static final Boolean getBoolean3(Context paramContext,
	                                String paramString, Boolean paramBoolean) {
		return (preferences(paramContext).getBoolean(paramString, paramBoolean));
	}

	public static final boolean clearPreferences(Context paramContext) {
		SharedPreferences.Editor localEditor = preferences(paramContext).edit();
		localEditor.clear();
		// commit() blocks until the file is written and returns false if the write failed.
		return (localEditor.commit());
	}

	public static final boolean clearNamedPreferences(Context paramContext,
	                                          String paramString) {
		// Any preferences file can be emptied by name; passing ".gesture_preference" has the same
		// effect as clearPreferences.
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences(paramString, 0).edit();
		localEditor.clear();
		return (localEditor.commit());
	}

	/**
	 * Key names for callers to pass to the put and get methods.
	 */
	public static final String KEY_SHOW_GESTURE = "show_gesture";
	public static final String KEY_SAFE_LOGOUT = "safe_logout";
	public static final String KEY_MUST_SHOW_GESTURE = "must_show_gesture";

}
