package cn.telvotec.defines;

/** The application's asymmetric algorithm tag. */
public class AsymAlgTag<T> {
    private final T value;

    public AsymAlgTag(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
