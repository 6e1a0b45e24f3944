package com.syterix.mobile.csi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syterix.mobile.csi.utils.AesCrypto;

import org.junit.Test;

public class AesCipherTest {

    @Test
    public void aesCipherAndAesCryptoAgreeAndRoundTrip() {
        // The app's default key and IV (AesCrypto.KEY / IV), as openssl aes-128-cbc computes them.
        assertEquals("8iWiCMUuA5706nA72Hiy/w==", AesCrypto.encryptWithDefaultKey("123456"));
        assertEquals("8iWiCMUuA5706nA72Hiy/w==", AesCipher.encrypt("AES_KEY_16_BYTES", "123456"));
        assertEquals(AesCrypto.encrypt("123456", "0123456789abcdef"), AesCipher.encrypt("0123456789abcdef", "123456"));
        assertEquals("hello 中文", AesCrypto.decrypt(AesCipher.encrypt("AES_KEY_16_BYTES", "hello 中文")));
        assertEquals("hello 中文", AesCipher.decrypt("0123456789abcdef", AesCipher.encrypt("0123456789abcdef", "hello 中文")));
        // Text that is no AES block under that key gives null.
        assertNull(AesCipher.decrypt("0123456789abcdef", "AAAA"));
    }
}
