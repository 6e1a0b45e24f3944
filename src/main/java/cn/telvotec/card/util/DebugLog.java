package cn.telvotec.card.util;

/** Debug trace of the card code, written to standard output when enabled. */
public final class DebugLog {
    public static boolean enabled = false;

    private DebugLog() {
    }

    public static void log(String msg) {
        if (enabled) {
            System.out.println("[eid] " + msg);
        }
    }

    public static void log(String msg, byte[] data) {
        log(msg + " " + ByteUtil.toHexString(data));
    }

    public static void log(String msg, long value) {
        log(msg + " 0x" + Long.toHexString(value));
    }
}
