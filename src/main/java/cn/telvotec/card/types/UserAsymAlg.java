package cn.telvotec.card.types;

/** The user key algorithm AbilityInfo.shUserAsymAlgType names. */
public enum UserAsymAlg {
    TEID_USER_ASYM_ALG_DEFAULT((short) 0), TEID_USER_ASYM_ALG_RSA((short) 1), TEID_USER_ASYM_ALG_SM2((short) 2);

    private final short value;

    UserAsymAlg(short value) {
        this.value = value;
    }

    public short value() {
        return value;
    }
}
