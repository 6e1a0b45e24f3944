package cn.telvotec.defines;

/** Outcome of a PIN check: tries left, or locked. */
public class PinResult {
    public int retryNum = 0;
    public boolean isLock = false;
}
