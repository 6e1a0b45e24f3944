package cn.telvotec.defines;

/** A yes/no answer filled in by a card call. */
public class BoolResult {
    public boolean result = false;
}
