package cn.telvotec.card.types;

/** Bits of AbilityInfo.hashItems. */
public enum HashItem {
    TEID_SHA1(0x01), TEID_SHA256(0x02), TEID_SM3(0x04);

    private final int value;

    HashItem(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
