/*
 * Loads the native library szwqcsi once, when the class is initialized, and declares its
 * encryption and setup entry points, next to plain Java helpers that delegate to AesCipher and
 * Base64.
 */
package com.syterix.mobile.csi;

import com.syterix.mobile.csi.api.AesCipher;
import com.veltefen.sdk.utils.Base64;

public class SZCQJni {
    static {
        System.loadLibrary("szwqcsi");
    }

    public static native String Encrypt(String str,boolean env);

    public static native String Decrypt(String str,boolean env);

    public static native void SetEvn(boolean env);

    public static native void isEncrypt(boolean isen);

    public static native void Init(Object obj);

    public static String JAVAEncrypt(String key, String str) {
        return AesCipher.encrypt(key,str);
    }

    public static boolean JAVAEquals(String str1, String str2) {
        // Throws NullPointerException when str1 is null.
        return str1.equals(str2);
    }

    public static String JAVABase64E(String str) {
        // getBytes here and new String in JAVABase64D use the platform default charset, so round
        // trips depend on it.
        return Base64.encode(str.getBytes());
    }

    public static String JAVABase64D(String str) {
        return new String(Base64.decode(str));
    }

    public static String JAVADecrypt(String key, String str) {
        return AesCipher.decrypt(key, str);
    }
}
