package cn.telvotec.tools.bluetooth.ble;

/** BLE scan events. */
public interface IScanListener {
    void onScanFound(BleResult result);

    void onScanFinished();

    void onScanFailed(int errorCode);
}
