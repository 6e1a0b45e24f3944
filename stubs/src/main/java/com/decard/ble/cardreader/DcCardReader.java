/*
 * Stand-in for Decard's BLE card reader SDK (com.decard.ble.cardreader.DcCardReader), which no
 * registry serves. It plays the reader: init, connect to a reader by MAC (77 = connected,
 * connect state 2), power the card on and off (device state 5 = card ready), and pass command
 * APDUs to the card in its slot (a CardSlot, e.g. the card stand-in of the tests).
 */
package com.decard.ble.cardreader;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class DcCardReader {
    /** A card in the reader's slot. */
    public interface CardSlot {
        /** Powers the card up and returns its answer to select (ATS). */
        byte[] powerOn();

        /** Answers one command APDU with response data followed by SW1 SW2. */
        byte[] transmit(byte[] apdu);
    }

    private static CardSlot slot;

    public static void insertCard(CardSlot card) {
        slot = card;
    }

    private final Context context;
    private boolean initialized = false;
    private int connectState = 0;
    private byte[] ats = null;

    public DcCardReader(Context context) {
        this.context = context;
    }

    public boolean init() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        initialized = adapter != null && adapter.isEnabled();
        return initialized;
    }

    public int connect(String mac) {
        if (!initialized || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return -1;
        }
        connectState = 2;
        return 77;
    }

    public int getConnectState() {
        return connectState;
    }

    public void disconnect() {
        connectState = 0;
        ats = null;
    }

    /** 5 when a card is powered and ready; 3 with a card not powered; 1 with an empty slot. */
    public int GetDeviceState() {
        if (slot == null) {
            return 1;
        }
        return ats != null ? 5 : 3;
    }

    public int OpenDevice() {
        if (connectState != 2 || slot == null) {
            return -1;
        }
        ats = slot.powerOn();
        return 0;
    }

    public int CloseDevice() {
        ats = null;
        return connectState == 2 ? 0 : -1;
    }

    public byte[] GetCardATS() {
        return ats;
    }

    /** Returns the number of bytes received, status word included, or 0 when no card answers. */
    public int SendApdu(byte[] cmd, byte[] response, byte[] sw) {
        if (connectState != 2 || ats == null) {
            return 0;
        }
        byte[] rsp = slot.transmit(cmd);
        System.arraycopy(rsp, 0, response, 0, rsp.length - 2);
        sw[0] = rsp[rsp.length - 2];
        sw[1] = rsp[rsp.length - 1];
        return rsp.length;
    }
}
