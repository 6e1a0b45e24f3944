package cn.telvotec.defines;

/** Bytes filled in by a card or reader call. */
public class ByteResult {
    public byte[] data = null;
}
