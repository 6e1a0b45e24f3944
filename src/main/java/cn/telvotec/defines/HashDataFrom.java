package cn.telvotec.defines;

/** Where hashing happens: in this library (EXTERNAL, DEFAULT) or on the card (EXTERNAL_AND_CARD). */
public enum HashDataFrom {
    DEFAULT, EXTERNAL, EXTERNAL_AND_CARD
}
