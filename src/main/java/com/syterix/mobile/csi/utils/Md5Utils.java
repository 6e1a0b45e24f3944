/*
 * Returns the MD5 digest of a string as hex text from HexUtils. Null or empty input gives an empty
 * string, and so does a missing MD5 algorithm.
 */
package com.syterix.mobile.csi.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
        public static String md5(String data) {
            if (TextUtils.isEmpty(data)) return "";
        // Decodes the default-charset bytes as UTF-8. A failure leaves data as it was.
        try {
            data = new String(data.getBytes(), "UTF-8");
        } catch (Exception e) {

        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (messageDigest == null) return "";
        messageDigest.reset();
        messageDigest.update(data.getBytes());
        return HexUtils.bytesToHex(messageDigest.digest());
    }
}
