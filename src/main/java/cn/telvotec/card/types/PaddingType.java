package cn.telvotec.card.types;

/** PKCS#1 v1.5 block types 01 and 02. */
public enum PaddingType {
    TEID_PADDING_TYPE_1, TEID_PADDING_TYPE_2
}
