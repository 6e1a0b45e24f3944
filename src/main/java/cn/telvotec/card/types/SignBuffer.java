package cn.telvotec.card.types;

import java.util.Arrays;

/** Receives a container's public key (SM2: x then y, 64 bytes). */
public class SignBuffer {
    public byte[] publicKey = new byte[64];

    public void clear() {
        Arrays.fill(publicKey, (byte) 0);
    }
}
