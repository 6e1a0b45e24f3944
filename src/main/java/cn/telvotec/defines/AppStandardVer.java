package cn.telvotec.defines;

/** Version of the eID standard the application follows, as "major.minor". */
public class AppStandardVer {
    private final String value;

    public AppStandardVer(String value) {
        this.value = value;
    }

    public boolean isVer2_0() {
        return "2.0".equals(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
