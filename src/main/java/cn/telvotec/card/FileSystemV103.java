package cn.telvotec.card;

/** File-system layout 1.03. */
final class FileSystemV103 extends FileSystemLayout {
    FileSystemV103() {
        super(0xDF01, 0xDF02, 0xDF03, 0xDF04);
    }
}
