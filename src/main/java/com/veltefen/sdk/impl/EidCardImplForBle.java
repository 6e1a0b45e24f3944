/*
 * Adapts a Bluetooth LE card reader to the EidCardBlueTooth interface. newInstance must run first:
 * it stores the context, fetches the Bluetooth helper and creates the reader, and every instance
 * method then works through these static fields. A typical path is scanBleReader to fill the
 * device list, connectBleDevice with an index into that list, then isConnected and getDcCardReader
 * for card work. Scanning and device-list calls pass straight to the helper.
 */
package com.veltefen.sdk.impl;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.telvotec.tools.bluetooth.ble.BleResult;
import cn.telvotec.tools.bluetooth.ble.IScanListener;

import com.decard.ble.cardreader.DcCardReader;
import com.veltefen.sdk.EidCardBlueTooth;
import com.veltefen.sdk.EidCardException;
import com.veltefen.sdk.ErrorCodes;
import com.veltefen.sdk.utils.BluetoothUtil;

import java.util.List;

public class EidCardImplForBle implements EidCardBlueTooth {
    private static EidCardImplForBle instance = new EidCardImplForBle();

    private static DcCardReader cardReader;

    private static BluetoothUtil bluetoothUtil;

    private static Context appContext;
    public static EidCardBlueTooth newInstance(Context context) throws EidCardException {
        appContext=context;
        bluetoothUtil = BluetoothUtil.getInstance(context);
        // The reader is built only on the first call; later calls with another context keep the
        // first reader.
        if(cardReader==null){
            cardReader=new DcCardReader(appContext);
        }
        return instance;
    }
    EidCardImplForBle() {
    }
    public BluetoothUtil getBluetoothMgr() {
        return bluetoothUtil;
    }

    public static boolean isSupportBLE(Context aContext) {
        final PackageManager packageManager = aContext.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @Override
    public boolean isEnabled() {
        return bluetoothUtil.isEnabled();
    }

    @Override
    public boolean isConnected() {
        // getConnectState() 返回 2 表示已连接
        return cardReader!=null&&(2 == cardReader.getConnectState());
    }

    @Override
    public void connectBleDevice(int index) throws EidCardException {
        // Scanning stops before connecting, and the index picks a device from the list the scan
        // filled.
        bluetoothUtil.stopScan();
        BleResult bleResult=  bluetoothUtil.findOne(index);
        // init must succeed before connect is tried. An init failure gives ERR_BLE_INIT, and any
        // connect code other than 77 gives ERR_BLE_NOT_CONNECTED.
        boolean result = cardReader.init();
        if (!result) {
            throw new EidCardException(ErrorCodes.ERR_BLE_INIT,"");
        } else {
            int val = cardReader.connect(bleResult.device.getAddress());
            // connect() 返回 77 表示连接成功
            if (77 != val) {
                throw new EidCardException(ErrorCodes.ERR_BLE_NOT_CONNECTED,"");
            }
        }

    }

    @Override
    public List<BleResult> getBleList() {
        return bluetoothUtil.getDevList();
    }

    @Override
    public DcCardReader getDcCardReader() {
        return cardReader;
    }

    @Override
    public void doBleDisconnect() {
        if (cardReader!=null){
            cardReader.disconnect();
        }
    }

    @Override
    public void scanBleReader(long timeout, IScanListener listener) {
        // The list is cleared first so that it holds only devices found by this scan.
        clearAllDevices();
        bluetoothUtil.startScan(timeout, listener);
    }

    @Override
    public void clearAllDevices() {
        bluetoothUtil.clearAllDevices();
    }
    @Override
    public void addOne(BleResult one) {
        bluetoothUtil.addOne(one);
    }

    @Override
    public boolean isDevListEmpty() {
        return bluetoothUtil.isDevListEmpty();
    }

    @Override
    public void stopScan() {
        bluetoothUtil.stopScan();
    }
}
