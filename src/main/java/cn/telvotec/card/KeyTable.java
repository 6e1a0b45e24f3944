package cn.telvotec.card;

/** The card's key containers, one entry per slot (8 slots, one bit each in keyFlags). */
final class KeyTable {
    static final int SLOTS = 8;

    static final class Flags {
        short value;
    }

    final KeyEntry[] entries = new KeyEntry[SLOTS];
    final Flags keyFlags = new Flags();
    int count = 0;

    KeyTable() {
        for (int i = 0; i < SLOTS; i++) {
            entries[i] = new KeyEntry();
        }
    }
}
