package cn.telvotec.card.types;

/** What a key of a container is for. */
public enum KeyUsage {
    TEID_KEY_EXCHANGE, TEID_SIGN
}
