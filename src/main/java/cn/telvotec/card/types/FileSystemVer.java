package cn.telvotec.card.types;

/** Card file-system layouts, by the version the ability record reports. */
public enum FileSystemVer {
    TEID_FS_101((short) 0x0101), TEID_FS_103((short) 0x0103);

    private final short value;

    FileSystemVer(short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }

    public short value() {
        return value;
    }
}
