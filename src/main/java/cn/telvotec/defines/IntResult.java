package cn.telvotec.defines;

/** A number result of a card command; CardSession makes one per pending command. */
public class IntResult {
}
