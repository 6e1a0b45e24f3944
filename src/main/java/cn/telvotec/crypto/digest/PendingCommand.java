package cn.telvotec.crypto.digest;

/** A card command held back until the session closes. */
public class PendingCommand {
}
