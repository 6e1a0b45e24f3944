package cn.telvotec.tools.bluetooth;

/** Classic Bluetooth events, as BluetoothConnHandler hands them on. */
public interface IBluetoothEventListener {
    void onFound(BRResult result);

    void onConnected(BRResult result);

    void onConnectFailed(BRResult result);

    void onDisconnected(BRResult result);

    void onDiscoveryFinished();
}
