package cn.telvotec.defines;

/** A number filled in by a card call. */
public class IntResult {
    public int value = 0;
}
