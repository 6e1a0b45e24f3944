package cn.telvotec.defines;

/** Text filled in by a card call. */
public class StringResult {
    public String data = null;
}
