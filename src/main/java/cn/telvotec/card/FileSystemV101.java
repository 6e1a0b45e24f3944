package cn.telvotec.card;

/** File-system layout 1.01. */
final class FileSystemV101 extends FileSystemLayout {
    FileSystemV101() {
        super(0xEF01, 0xEF02, 0xEF03, 0xEF04);
    }
}
