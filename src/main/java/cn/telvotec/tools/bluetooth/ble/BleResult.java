package cn.telvotec.tools.bluetooth.ble;

import android.bluetooth.BluetoothDevice;

/** A BLE device found by a scan: the device, its signal strength and its advertisement. */
public class BleResult {
    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;

    public BleResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}
