package cn.telvotec.defines;

/** The application's random-length profile: "00" gives 8-byte randoms only, "01" 16-byte only. */
public class ApaInfo {
    private final String value;

    public ApaInfo(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
