package cn.telvotec.card.types;

/** Symmetric ciphers. */
public enum CipherAlg {
    TEID_ALG_SSF33, TEID_ALG_SMS4, TEID_ALG_DES, TEID_ALG_TDES, TEID_ALG_TDES_192
}
