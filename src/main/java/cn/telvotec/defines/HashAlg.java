package cn.telvotec.defines;

/** Hash algorithms; AUTO lets the card's ability choose. */
public enum HashAlg {
    TEID_ALG_AUTO, TEID_ALG_SHA1, TEID_ALG_SHA256, TEID_ALG_SM3
}
