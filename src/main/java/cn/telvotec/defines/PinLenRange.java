package cn.telvotec.defines;

/** Shortest and longest PIN the card takes. */
public class PinLenRange {
    public int minLen = 0;
    public int maxLen = 0;

    public void reset() {
        minLen = 0;
        maxLen = 0;
    }
}
