package com.syterix.mobile.csi.api;

import com.veltefen.sdk.utils.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a caller's key, the way utils.AesCrypto does it: AES/CBC/PKCS5Padding, the key's bytes
 * as the AES key, the fixed IV, UTF-8 text, Base64 on the wire. Returns null when the key or the
 * text does not fit.
 */
public class AesCipher {
    private static final String IV = "16-Bytes--String";

    public static String encrypt(String key, String text) {
        try {
            return Base64.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String key, String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(IV.getBytes()));
        return cipher;
    }
}
