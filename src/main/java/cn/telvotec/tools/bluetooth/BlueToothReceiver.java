/*
 * Turns system Bluetooth broadcasts into numbered messages on a caller-supplied Handler, so that
 * handler's thread does the work. Device found, ACL connected, ACL disconnected and discovery
 * finished become codes 1, 2, 4 and 5. These match the cases in BluetoothConnHandler. The first
 * three carry a BRResult built from the device extra. Code 5 carries no object.
 */
package cn.telvotec.tools.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class BlueToothReceiver extends BroadcastReceiver
{
    final static private String logTag = BlueToothReceiver.class.getName();
    
    private Handler handler;
    public BlueToothReceiver(Handler handler)
    {
        this.handler = handler;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any action other than the four checked below is ignored.
        // BluetoothMgr.regBluetoothReceiver only registers for those four.
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action))
        {
            // 获取找到的设备
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // The RSSI extra falls back to 0 when the broadcast has none, so a missing reading
            // cannot be told apart from a real value of 0.
            short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short)0);
            BRResult result = new BRResult(device, rssi);
            // 1: onFound
            Message msg = handler.obtainMessage(1, result);
            msg.sendToTarget();
        }
        else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action))
        {
            // 获取设备成功连接
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // ACL events take no signal-strength reading, so 0 is passed as the RSSI for both
            // connect and disconnect results.
            BRResult result = new BRResult(device, 0);
            // 2: onConnected
            Message msg = handler.obtainMessage(2, result);
            msg.sendToTarget();
        }
        else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))
        {
            // 获取设备成功断开连接
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            BRResult result = new BRResult(device, 0);
            // 4: onDisconnected
            Message msg = handler.obtainMessage(4, result);
            msg.sendToTarget();
        }
        else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
        {
            // 蓝牙搜索结束
            // 5: onDiscoveryFinished
            Message msg = handler.obtainMessage(5);
            msg.sendToTarget();
        }
    }
}
