package cn.telvotec.card.types;

/** PIN holders; the card's PIN reference is the ordinal plus one. */
public enum Role {
    TEID_ROLE_USER, TEID_ROLE_ADMIN
}
