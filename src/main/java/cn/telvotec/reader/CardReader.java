package cn.telvotec.reader;

import cn.telvotec.defines.ByteResult;

/**
 * A card reader: powers the card on and off and carries command APDUs. Every call returns 0 on
 * success or an error code (0xE015xxxx for reader faults).
 */
public abstract class CardReader {
    protected final Object device;

    public CardReader(Object device) {
        this.device = device;
    }

    public abstract long openDevice();

    public abstract long closeDevice();

    /** 0 when the card is powered and ready for commands. */
    public abstract long getDeviceState();

    /** Sends one command; data gets the response body and sw the two status bytes. */
    public abstract long sendApdu(byte[] cmd, ByteResult data, ByteResult sw);

    public abstract long reset();

    public abstract long lock();

    public abstract long unlock();

    /** The answer to the reader's own application select, or null when the reader makes none. */
    public abstract byte[] getSelectResponse();

    public abstract byte[] getCardATS();
}
