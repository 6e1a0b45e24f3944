package cn.telvotec.card.util;

/** A command APDU of a given length, passed to the reader as built. */
public class Apdu {
    private final byte[] bytes;

    public Apdu(int length) {
        bytes = new byte[length];
    }

    public void setData(byte[] data) {
        System.arraycopy(data, 0, bytes, 0, Math.min(data.length, bytes.length));
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
