package cn.telvotec.card.types;

/** Block cipher modes. */
public enum CipherMode {
    TEID_MODE_ECB, TEID_MODE_CBC
}
