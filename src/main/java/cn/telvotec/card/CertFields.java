/*
 * Holds the text fields of a parsed X.509 certificate and also offers static byte helpers:
 * little-endian byte pairing, 0x80 block padding, a 4-byte XOR, single-call cipher
 * encrypt/decrypt, and a chained DES MAC. computeMac builds the chain itself, calling encrypt once
 * per 8-byte block and, with a 16-byte key, decrypt then encrypt for the final step. The helpers
 * keep no state between calls.
 */
package cn.telvotec.card;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.telvotec.card.util.ByteUtil;
import cn.telvotec.card.util.DebugLog;

public class CertFields
{
    /**
     * Each field starts as "" so a reader never sees null before CardApi.parseCertFields fills
     * them.
     */
    public String issuerDN = "";
    public String subjectDN = "";
    public String serialNumber = "";
    public String version = "";
    public String notBefore = "";
    public String notAfter = "";
    public String sigAlgName = "";
    public String sigAlgOID = "";
    public String sigAlgParams = "";

    /**
     * Package-private, so instances come from this package, as in CardApi.parseCertificate.
     */
    CertFields() {}

    // combines two bytes into a short, low byte first
    static short combineBytes(byte low, byte high) {
        // Masking with 0xff stops sign extension: low 0x80 would otherwise become -128 and set the
        // high bits; low 0x34 with high 0x12 gives 0x1234.
        return (short) (low & 0xff | (high & 0xff) << 8);
    }

    /**
     * Pads with 0x80 then zeros up to the next block boundary; e.g. 13 bytes with blocksize 8
     * gives remainder 5, padlen 3, and 80 00 00 is appended for 16 bytes.
     */
    public static byte[] padData(byte[] in, int blocksize, boolean isAlwaysPad) {
        int inlen = in.length;
        int remainder = inlen % blocksize;
        int padlen = blocksize;

        if(remainder != 0)
        {
            padlen = blocksize - remainder;
        }
        else
        {
            if(!isAlwaysPad)
            {
                // An exact multiple with isAlwaysPad false returns the same array, not a copy;
                // with isAlwaysPad true a whole extra block 80 00 … 00 is added.
                return in;
            }
        }

        ArrayList<Byte> out = new ArrayList<Byte>();
        for(int i = 0; i < inlen; ++i)
        {
            out.add(in[i]);
        }

        if(padlen != 0)
        {
            out.add((byte)0x80);
        }

        for(int i = 0; i < padlen - 1; i++)
        {
            out.add((byte)0x00);
        }

        return ByteUtil.toByteArray(out);
    }

    public static byte[] xorBlocks(byte[] in1, byte[] in2)
    {
        // Only the first four bytes of each input are combined, so both arrays need at least four
        // bytes.
        byte[] out = new byte[4];
        for(int i = 0; i < 4; ++i)
        {
            out[i] = (byte)(in1[i] ^ in2[i]);
        }
        return out;
    }

    public static byte[] encrypt(byte[] key, byte[] src, String algorithm, String padding) {
        try
        {
            // The transformation is the two strings joined, e.g. "DES" + "/ECB/NoPadding"; any
            // exception is logged and null is returned.
            Cipher cipher = Cipher.getInstance(algorithm + padding);
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(src);
        }
        catch(Exception e)
        {
            DebugLog.log(e.getMessage());
            return null;
        }
    }

    public static byte[] decrypt(byte[] key, byte[] src, String algorithm, String padding) {
        try
        {
            Cipher cipher = Cipher.getInstance(algorithm + padding);
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return cipher.doFinal(src);
        }
        catch(Exception e)
        {
            DebugLog.log(e.getMessage());
            return null;
        }
    }

    public static void computeMac(byte[] iv, byte[] data, byte[] key, ArrayList<Byte> out)
    {
        int datalen = data.length;
        int keylen = key.length;

        // iv must also hold at least 8 bytes, since eight are copied into X below.
        if(iv.length == 0 || datalen == 0 || keylen == 0 || keylen % 8 != 0)
        {
            DebugLog.log("perform - params are NOT valid!");
            return;
        }

        ArrayList<Byte> leftKey = new ArrayList<Byte>();
        ArrayList<Byte> rightKey = new ArrayList<Byte>();
        // At least 8 key bytes exist here because keylen is a nonzero multiple of 8.
        for(int i = 0; i < 8; ++i)
        {
            leftKey.add(key[i]);
        }
        if(keylen >= 16)
        {
            for(int i = 8; i < 16; ++i)
            {
                rightKey.add(key[i]);
            }
        }

        ArrayList<Byte> X = new ArrayList<Byte>();// initial vector, also is the enciphering result
        ArrayList<Byte> Y = new ArrayList<Byte>(); // X xor the current data block

        //initialize X = IV
        int length = 8;
        for(int i = 0; i < length; ++i){
            X.add(iv[i]);
        }

        byte[] ciphered = new byte[4];

        int blocks = 0;
        int i = 0;
        int outlen = 0;

        //DES enciphering block by block
        blocks = data.length / 8;
        // blocks uses integer division, so 20 data bytes give 2 blocks covering bytes 0 to 15.
        for(; i < blocks; ++i)
        {
            Y = new ArrayList<Byte>();
            for(int j = 0; j < length; ++j)
            {
                // Each block is XORed with the previous result X and then DES-encrypted under the
                // left key, chaining every block into X.
                Y.add((byte) (X.get(j) ^ data[j + i * 8]));
            }

            ciphered = encrypt(ByteUtil.toByteArray(leftKey),
                    ByteUtil.toByteArray(Y), "DES", "/ECB/NoPadding");
            X = ByteUtil.toByteList(ciphered);
        }

        // Only a 16-byte key takes the extra decrypt-with-right, encrypt-with-left step; 8 and 24
        // bytes use the single-key chain.
        if(keylen == 16)
        {
            // final step with a double-length key: decrypt with the right key, encrypt with the left key
            ciphered = decrypt(ByteUtil.toByteArray(rightKey),
                    ByteUtil.toByteArray(X), "DES" ,
                    "/ECB/NoPadding");

            X = ByteUtil.toByteList(ciphered);

            X = ByteUtil.toByteList(encrypt(ByteUtil.toByteArray(leftKey),
                    ByteUtil.toByteArray(X), "DES", "/ECB/NoPadding"));

            i = 0;
            outlen = 4;
            for(; i < outlen; ++i)
            {
                // The MAC is the first 4 bytes of the final 8-byte result, appended to out.
                out.add(X.get(i));
            }
        }
        else
        {
            i = 0;
            outlen = 4;
            for(; i < outlen; ++i)
            {
                out.add(X.get(i));
            }
        }
    }
}
