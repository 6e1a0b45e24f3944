/*
 * Checks the SHA-1, SHA-256 and SM3 digest classes against fixed known answers. SM3 is fed both in
 * one piece and in uneven slices, so block buffering across update calls is exercised, and
 * PaddedDigest.hash must agree with the streaming SM3 path on the same messages.
 */
package cn.telvotec.crypto.digest;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

/** The digests CardApi2 uses, against published answers. */
public class DigestsTest {

    /**
     * Feeds the text to a fresh SM3 digest in slices of chunk bytes and returns the 32-byte result
     * as lowercase hex. chunk must be positive, since zero would never advance i; empty text skips
     * the loop entirely, so finish sees no input.
     */
    private static String sm3(String text, int chunk) {
        WordStateDigest d = new WordStateDigest();
        d.reset();
        byte[] data = text.getBytes();
        for (int i = 0; i < data.length; i += chunk) {
            // The last slice is shorter when the length is not a multiple of chunk: 64 bytes in
            // sevens gives nine full slices and then one of a single byte.
            byte[] part = new byte[Math.min(chunk, data.length - i)];
            System.arraycopy(data, i, part, 0, part.length);
            d.update(part);
        }
        byte[] out = new byte[32];
        d.finish(out);
        return Hex.toHexString(out);
    }

    @Test
    public void shaAndSm3KnownAnswers() {
        Sha1Digest sha1 = new Sha1Digest();
        sha1.init();
        sha1.update("abc".getBytes());
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Hex.toHexString(sha1.digest()));
        Sha256Digest sha256 = new Sha256Digest();
        sha256.init();
        sha256.update("abc".getBytes());
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Hex.toHexString(sha256.digest()));

        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", sm3("abc", 3));
        StringBuilder abcd = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            abcd.append("abcd");
        }
        // The 64-byte message fills exactly one block, so padding spills into a second one;
        // slicing by 64 and by 7 must give the same hash.
        assertEquals("debe9ff92275b8a138604889c18e5a4d6fdb70e5387e5765293dcba39c0c5732", sm3(abcd.toString(), 64));
        assertEquals("debe9ff92275b8a138604889c18e5a4d6fdb70e5387e5765293dcba39c0c5732", sm3(abcd.toString(), 7));
    }

    @Test
    public void sm3OfTheEmptyMessage() {
        assertEquals("1ab21d8355cfa17f8e61194831e81a8f22bec8c728fefb747ed035eb5082aa2b", sm3("", 1));
    }

    @Test
    public void paddedDigestGivesTheSameSm3Answers() throws Exception {
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                Hex.toHexString(PaddedDigest.hash("abc".getBytes())));
        StringBuilder abcd = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            abcd.append("abcd");
        }
        assertEquals("debe9ff92275b8a138604889c18e5a4d6fdb70e5387e5765293dcba39c0c5732",
                Hex.toHexString(PaddedDigest.hash(abcd.toString().getBytes())));
    }
}
