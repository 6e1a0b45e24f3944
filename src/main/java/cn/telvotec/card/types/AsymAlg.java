package cn.telvotec.card.types;

/** Asymmetric key algorithms a key container can hold. */
public enum AsymAlg {
    TEID_ALG_RSA1024, TEID_ALG_RSA1280, TEID_ALG_RSA2048, TEID_ALG_SM2
}
