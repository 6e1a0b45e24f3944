/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64,
 * and decrypts such Base64 back to text with the built-in key. Each method builds a fresh key
 * spec, IV spec and Cipher on every call, so no cipher state is shared between calls.
 * encryptWithDefaultKey and decrypt both use KEY and IV, so decrypt reverses the output of
 * encryptWithDefaultKey. Output of encrypt with another key only decrypts here if that key's bytes
 * equal KEY's bytes.
 */
package com.syterix.mobile.csi.utils;

import com.veltefen.sdk.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description:AES加解密
 */
public class AesCrypto {
    /**
     * Both constants are turned into bytes with getBytes() in the platform charset; their 16 ASCII
     * characters give 16 bytes, which is the IV length AES in CBC mode requires and a valid
     * AES-128 key length.
     */
    private static final String IV = "16-Bytes--String";
    private static final String KEY = "AES_KEY_16_BYTES";

    /**
     * 用指定key加密
     *
     * @param str 加密字符串
     * @param key 自定义密钥
     * @return 加密后被base64转码的str
     */
    public static String encrypt(String str, String key) {
        byte[] sSrc = null;
        try {
            sSrc = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The caller's key uses the platform default charset, not UTF-8, and must come to 16, 24
        // or 32 bytes; any other length makes init throw InvalidKeyException, and this method then
        // returns null.
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        byte[] iv = IV.getBytes();
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return null;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return null;
        }
        byte[] encrypted = null;
        try {
            // PKCS5 padding always adds 1 to 16 bytes, so a 5-byte UTF-8 input gives 16 bytes of
            // ciphertext and a 16-byte input gives 32; Base64 then turns 16 bytes into 24
            // characters.
            encrypted = cipher.doFinal(sSrc);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return Base64.encode(encrypted);
    }

    /**
     * 用默认key加密
     *
     * @param str 加密字符串
     * @return 加密后被base64转码的str
     */
    public static String encryptWithDefaultKey(String str) {
        byte[] sSrc = null;
        try {
            sSrc = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Same steps as encrypt, but the key bytes always come from KEY.
        byte[] raw = KEY.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        byte[] iv = IV.getBytes();
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        byte[] encrypted = null;
        try {
            encrypted = cipher.doFinal(sSrc);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return Base64.encode(encrypted);
    }

    /**
     * 使用默认key解密
     *
     * @param str 待解密字符串
     * @return 原字符串
     */
    public static String decrypt(String str) {
        // Input must be Base64 text as produced by encryptWithDefaultKey; the decoded bytes must
        // be a whole number of 16-byte blocks ending in valid padding, or doFinal fails.
        byte[] sSrc = Base64.decode(str);

        byte[] raw = KEY.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        byte[] iv = IV.getBytes();
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        if (cipher != null) try {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        byte[] decrypted = null;
        if (cipher != null) {
            try {
                decrypted = cipher.doFinal(sSrc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (decrypted != null) try {
            // Bytes are read back as UTF-8 to match the encoding the encrypt methods use on their
            // input.
            String originalString = new String(decrypted, "UTF-8");
            return originalString;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
