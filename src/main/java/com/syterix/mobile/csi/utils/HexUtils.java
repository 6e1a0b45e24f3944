package com.syterix.mobile.csi.utils;

public class HexUtils {

    /** Two lower-case hex digits per byte, e.g. {0, 0x0f, 0xab} gives "000fab". */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
