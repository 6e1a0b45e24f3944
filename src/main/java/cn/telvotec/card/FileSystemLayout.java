package cn.telvotec.card;

/** Where a card file-system version keeps its header, version (key flags), key table and key count. */
abstract class FileSystemLayout {
    static final class CardFile {
        final short fileId;

        CardFile(int fileId) {
            this.fileId = (short) fileId;
        }
    }

    final CardFile headerFile;
    final CardFile versionFile;
    final CardFile keyTableFile;
    final CardFile keyCountFile;
    /** Number of key slots, -1 until read from the card. */
    int keyCount = -1;

    FileSystemLayout(int header, int version, int keyTable, int keyCountFile) {
        this.headerFile = new CardFile(header);
        this.versionFile = new CardFile(version);
        this.keyTableFile = new CardFile(keyTable);
        this.keyCountFile = new CardFile(keyCountFile);
    }
}
