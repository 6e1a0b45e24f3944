package cn.telvotec.defines;

public class SignResult {
    public SignAlg alg = null;
    public byte[] data = null;
}
