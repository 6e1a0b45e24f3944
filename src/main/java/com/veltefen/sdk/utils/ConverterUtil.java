package com.veltefen.sdk.utils;

/** Byte-to-text conversions for the SDK. */
public class ConverterUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** The first len bytes of b as upper-case hex, two digits a byte. */
    public static String getHexString(byte[] b, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = 0; i < len && i < b.length; i++) {
            sb.append(HEX[(b[i] >> 4) & 0xF]).append(HEX[b[i] & 0xF]);
        }
        return sb.toString();
    }
}
