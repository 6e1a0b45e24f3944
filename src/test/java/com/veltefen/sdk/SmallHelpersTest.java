/*
 * Checks the SDK's own Base64 on the three padding cases: 3, 2 and 1 input bytes give no '=', one
 * '=' and two '='. It also round-trips all 256 byte values and pins getSDKVersion to 2.1.3.
 */
package com.veltefen.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.veltefen.sdk.utils.Base64;

import org.junit.Test;

public class SmallHelpersTest {

    @Test
    public void base64RoundTripsEveryPaddingLength() {
        assertEquals("YWJj", Base64.encode("abc".getBytes()));
        assertEquals("YWI=", Base64.encode("ab".getBytes()));
        assertEquals("YQ==", Base64.encode("a".getBytes()));
        byte[] data = new byte[256];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        assertArrayEquals(data, Base64.decode(Base64.encode(data)));
    }

    @Test
    public void sdkVersion() {
        assertEquals("2.1.3", VelteFenSDK.getSDKVersion());
    }
}
