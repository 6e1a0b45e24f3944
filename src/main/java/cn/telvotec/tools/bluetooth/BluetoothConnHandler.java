/*
 * Handler base class that routes message codes 1 to 5 to the matching IBluetoothEventListener
 * callback on the looper thread passed to the constructor. Subclasses supply the callbacks;
 * BlueToothReceiver is one source of these messages.
 */
package cn.telvotec.tools.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * <pre>
 * 将BlueToothReceiver发出的消息分发到IBluetoothEventListener的各个回调。
 * 消息：1-onFound 2-onConnected 3-onConnectFailed 4-onDisconnected 5-onDiscoveryFinished
 * </pre>
 */
public abstract class BluetoothConnHandler extends Handler implements IBluetoothEventListener
{
    public BluetoothConnHandler(Looper looper)
    {
        super(looper);
    }
    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 5:
            onDiscoveryFinished();
            break;
        case 1:
            // Codes 1 to 4 are dropped when msg.obj is null, so a callback never receives a null
            // BRResult; code 5 needs no object.
            if (msg.obj != null)
                onFound((BRResult)msg.obj);
            break;
        case 2:
            if (msg.obj != null)
                onConnected((BRResult)msg.obj);
            break;
        case 4:
            if (msg.obj != null)
                onDisconnected((BRResult)msg.obj);
            break;
        case 3:
            if (msg.obj != null)
                onConnectFailed((BRResult)msg.obj);
            break;
        }
    }
    
    /**
     * <pre>
     * 清除所有消息。
     */
    public void clearMsgs()
    {
        // Each code is removed one by one. Messages with other what values, and posted Runnables,
        // stay in the queue.
        removeMessages(1);
        removeMessages(2);
        removeMessages(3);
        removeMessages(4);
        removeMessages(5);
    }
}
