package com.veltefen.sdk.utils;

import cn.telvotec.card.util.ByteUtil;

import java.util.Arrays;

/** Byte-to-text conversions for the SDK. */
public class ConverterUtil {
    /** The first len bytes of b as upper-case hex, two digits a byte. */
    public static String getHexString(byte[] b, int len) {
        return ByteUtil.toHexString(Arrays.copyOf(b, Math.min(len, b.length)));
    }
}
