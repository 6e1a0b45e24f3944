package cn.telvotec.tools.bluetooth;

import android.bluetooth.BluetoothDevice;

/** A classic Bluetooth device seen by BlueToothReceiver, with its signal strength (0 when unknown). */
public class BRResult {
    public BluetoothDevice device;
    public int rssi;

    public BRResult(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }
}
