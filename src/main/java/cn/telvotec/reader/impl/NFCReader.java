package cn.telvotec.reader.impl;

import android.nfc.tech.IsoDep;

import cn.telvotec.defines.ByteResult;
import cn.telvotec.reader.CardReader;

import java.io.IOException;
import java.util.Arrays;

/** A card on the phone's NFC link (ISO 14443-4, IsoDep). Errors use the reader codes 0xE015xxxx. */
public class NFCReader extends CardReader {
    static final long ERR_NOT_CONNECTED = 0xE0150002L;
    static final long ERR_POWER_ON_FAILED = 0xE0150005L;
    static final long ERR_POWER_OFF_FAILED = 0xE0150006L;
    static final long ERR_OTHERS = 0xE0150008L;

    private final IsoDep isoDep;

    public NFCReader(IsoDep isoDep) {
        super(isoDep);
        this.isoDep = isoDep;
    }

    @Override
    public long openDevice() {
        try {
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            return 0L;
        } catch (IOException e) {
            return ERR_POWER_ON_FAILED;
        }
    }

    @Override
    public long closeDevice() {
        try {
            isoDep.close();
            return 0L;
        } catch (IOException e) {
            return ERR_POWER_OFF_FAILED;
        }
    }

    @Override
    public long getDeviceState() {
        return isoDep.isConnected() ? 0L : ERR_NOT_CONNECTED;
    }

    @Override
    public long sendApdu(byte[] cmd, ByteResult data, ByteResult sw) {
        byte[] rsp;
        try {
            rsp = isoDep.transceive(cmd);
        } catch (IOException e) {
            return ERR_NOT_CONNECTED;
        }
        if (rsp == null || rsp.length < 2) {
            return ERR_OTHERS;
        }
        data.data = Arrays.copyOf(rsp, rsp.length - 2);
        sw.data = Arrays.copyOfRange(rsp, rsp.length - 2, rsp.length);
        return 0L;
    }

    @Override
    public long reset() {
        closeDevice();
        return openDevice();
    }

    /** The NFC link has a single user, so there is nothing to lock. */
    @Override
    public long lock() {
        return 0L;
    }

    @Override
    public long unlock() {
        return 0L;
    }

    @Override
    public byte[] getSelectResponse() {
        return null;
    }

    @Override
    public byte[] getCardATS() {
        return isoDep.getHistoricalBytes();
    }
}
