package cn.telvotec.defines;

/** Signature algorithms with their decimal codes (20 SHA1withRSA and 21 SM3withSM2, as callers pass them). */
public enum SignAlg {
    TEID_ALG_AUTO("0"), TEID_ALG_SHA1_WITH_RSA("20"), TEID_ALG_SM3_WITH_SM2("21"), TEID_ALG_SHA256_WITH_RSA("22");

    private final String value;

    SignAlg(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
