/*
 * Static helpers used by the card code: timestamps, random and id strings, Base64 and hex
 * conversion, and a non-empty check.
 */
package com.example.eidhelper;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.security.SecureRandom;
import java.util.UUID;

public class Utils {

	/**
	 * Both formatters are shared static instances. getBizTime's pattern yields 14 digits with no
	 * separators.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static String getCurrentTime() {
		Date curDate = new Date();
		return formatter.format(curDate);
	}

	public static String getBizTime() {
		Date curDate = new Date();
		return format.format(curDate);
	}

	/**
	 * 16 random bytes encode to 24 Base64 characters ending in "==", with no line break.
	 */
	public static String getRandom16Number() {
		byte[] buffer = new byte[16];
		new SecureRandom().nextBytes(buffer);

		return Base64.encodeToString(buffer, Base64.NO_WRAP);
	}

	public static String getBASE64(byte[] b) {
		if (b == null || b.length == 0) {
			return "";
		}

		return Base64.encodeToString(b, Base64.NO_WRAP);
	}

	/**
	 * Returns false at the first null or empty argument; with no arguments at all it returns true.
	 */
	public static boolean isAllNotNull(String... ps) {
		for (String str : ps) {
			if (str == null || str.length() == 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 产生一个uuid
	 * 
	 * @return 去掉"-"的uuid
	 */
	public static String createUUID() {
		String random = UUID.randomUUID().toString();
		// Removing the four hyphens leaves 32 hex characters.
		return random.replace("-", "");
	}

	/**
	 * 把byte[]转成成16进制字串
	 */
	public static String byte2Hex(byte[] b) {
		String hs = "";

		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF avoids sign extension, and a single digit gets a leading zero, so
			// {0x0A, (byte) 0xFF} becomes "0AFF".
			String stmp = Integer.toHexString(b[i] & 0XFF);
			if (stmp.length() == 1)
				hs += ("0" + stmp);
			else
				hs += stmp;
		}

		return hs.toUpperCase();
	}

	/**
	 * 把16进制字串转换成byte[]
	 */
	public static byte[] hex2Byte(String str) {
		if (str == null)
			return null;
		else
			str = str.trim();

		int len = str.length();
		// After trimming, null, empty or odd-length input returns null, as does any pair that
		// Integer.decode rejects. "0aFF" gives {10, -1}.
		if (len == 0 || len % 2 == 1)
			return null;

		byte[] b = new byte[len / 2];

		try {
			for (int i = 0; i < str.length(); i += 2) {
				b[i / 2] = (byte) Integer.decode(
						"0x" + str.substring(i, i + 2)).intValue();
			}

			return b;
		} catch (Exception e) {

			return null;
		}
	}
}
