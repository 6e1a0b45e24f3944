package cn.telvotec.card;

import cn.telvotec.card.types.AsymAlg;

import java.util.Arrays;

/** One key container record: its 40-byte id, algorithms and the ids of its files. */
final class KeyEntry {
    final byte[] id = new byte[40];
    AsymAlg exchangeAlg;
    AsymAlg signAlg;
    short exchangeCertId, exchangePubKeyId, exchangePvkId;
    short signCertId, signPubKeyId, signPvkId;

    void clear() {
        Arrays.fill(id, (byte) 0);
        exchangeAlg = null;
        signAlg = null;
        exchangeCertId = exchangePubKeyId = exchangePvkId = 0;
        signCertId = signPubKeyId = signPvkId = 0;
    }
}
