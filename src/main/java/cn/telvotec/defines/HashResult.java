package cn.telvotec.defines;

public class HashResult {
    public HashAlg alg = null;
    public byte[] data = null;
}
