/*
 * Singleton that wraps the Android Bluetooth adapter for classic discovery, BLE scanning, one GATT
 * connection and characteristic reads and writes, and keeps a list of scanned devices deduplicated
 * by MAC. Scan and GATT callbacks arrive on Bluetooth threads. They are turned into numbered
 * messages on a static MgrHandler, which passes them back to dispatchMessage on the looper thread
 * captured at construction. dispatchMessage then calls the IScanListener or ICommListener. The
 * listener fields, the connected and stopped flags and the gatt object are shared between public
 * calls and these dispatched messages. Typical order: getInstance, then startScan/stopScan or
 * connect/disconnect, and release to close GATT and drop queued work.
 */
package cn.telvotec.tools.bluetooth;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.telvotec.tools.bluetooth.ble.BleResult;
import cn.telvotec.tools.bluetooth.ble.GattResult;
import cn.telvotec.tools.bluetooth.ble.ICommListener;
import cn.telvotec.tools.bluetooth.ble.IScanListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 本模块基于android提供的ble访问机制，实现设备扫描、连接以及特征读写。
 * 
 * 使用方法：
 * 1.通过getInstance()来获取该模块；
 * 2.startScan()/connect()
 * 3.通过IScanListener/ICommListener监听各个阶段的回调。
 * 
 * 内部消息：1-扫描到设备 2-扫描结束 3-扫描失败 4-已连接 5-已断开
 *          6-发现服务 7-特征读取 8-特征变化 9-通信错误
 * </pre>
 */
@SuppressLint("InlinedApi")
public class BluetoothMgr
{
    final private static String logTag = BluetoothMgr.class.getName();
    /**
     * <pre>
     * 扫描周期，单位ms。
     */
    public class ScanPeriod
    {
        /**
         * startScan clamps the scan period to this range; any value outside it falls back to
         * SP_MIN, not to the nearest bound.
         */
        public static final long SP_MAX = 20000;//20s，单位ms
        public static final long SP_MIN = 10000;//10s，单位ms
    }
    
    /**
     * Static nested class, so it holds the manager only through the explicit mgr field. It
     * forwards every message to BluetoothMgr.dispatchMessage, a package-private method of the
     * manager, not Handler's own dispatchMessage.
     */
    private static final class MgrHandler extends Handler
    {
        private BluetoothMgr mgr = null;
        public MgrHandler(BluetoothMgr mgr,Looper looper)
        {
            super(looper);
            this.mgr = mgr;
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (mgr != null)
                mgr.dispatchMessage(msg);
            else
                super.handleMessage(msg);
        }
        
    }
    /**
     * Static and replaced by each constructor run. The callbacks below read it through this field,
     * and a null check in the scan callbacks makes late results a no-op.
     */
    private static MgrHandler handler = null;
    /**
     * Scanned devices added through addOne; addOne keeps at most one entry per MAC, compared
     * case-insensitively.
     */
    private List<BleResult> devices = new ArrayList<BleResult>();
    
    //ble related
    private BluetoothAdapter adapter = null;
    private BluetoothGatt gatt = null;
    private BroadcastReceiver receiver = null;
    private Context context = null;
    private String lastConnectedMac = null;
    private boolean connected = false;
    /**
     * Set by stopScan and cleared by startScan and disconnect. While true, dispatchMessage drops
     * scan messages (codes 1 to 3) that were already queued, so listeners hear nothing after
     * stopScan.
     */
    private boolean stopped = false;
    private IScanListener scanListener = null;
    private ICommListener commListener = null;
    private BluetoothLeScanner leScanner = null;
    /**
     * Typed as Object so the field can exist on API levels without ScanCallback; it is cast back
     * to ScanCallback only on the Lollipop-and-later paths.
     */
    private Object scanCallback = null;
    /**
     * Delayed Runnable that ends the current scan after the scan period; non-null means a timed
     * scan is pending, which release checks.
     */
    private Runnable scanStopper = null;
    /**
     * Legacy scan callback for API levels below Lollipop; each advertisement becomes message 1
     * carrying device, RSSI and raw scan record.
     */
    @SuppressLint("NewApi") private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback()
    {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
        {
            //scans were stopped
            if (null == handler)
                return;
            Message msg = handler.obtainMessage(1, new BleResult(device, rssi, scanRecord));
            handler.sendMessage(msg);
        }
    };
    /**
     * All GATT events are reposted to the handler, so ICommListener methods run on the handler's
     * looper thread rather than the Bluetooth binder thread.
     */
    @SuppressLint("NewApi") private final BluetoothGattCallback gattCallback = new BluetoothGattCallback()
    {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
        {
            if (newState == BluetoothProfile.STATE_CONNECTED)
            {
                Message msg = handler.obtainMessage(4, new GattResult(gatt, null));
                handler.sendMessage(msg);
                // Service discovery is started at once on every connect, on the stored gatt field
                // rather than the callback argument. Its result comes back as message 6, or as
                // message 9 with error code 3.
                if (BluetoothMgr.this.gatt != null)
                    BluetoothMgr.this.gatt.discoverServices();
            }
            else
            {
                // Intermediate states such as connecting or disconnecting produce no message; only
                // connected and disconnected reach the listener.
                if (newState == BluetoothProfile.STATE_DISCONNECTED)
                {
                    Message msg = handler.obtainMessage(5, new GattResult(gatt, null));
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status)
        {
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                Message msg = handler.obtainMessage(6, new GattResult(gatt, null));
                handler.sendMessage(msg);
            }
            else
            {
                Log.w(logTag, "onServicesDiscovered - status = " + status);
                // Error code 3 marks a failed service discovery; the message text repeats the GATT
                // status for the listener.
                Message msg = handler.obtainMessage(9, new ErrorInfo(3, "onServicesDiscovered - status = " + status));
                handler.sendMessage(msg);
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
        {
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                Message msg = handler.obtainMessage(7, new GattResult(gatt, characteristic));
                handler.sendMessage(msg);
            }
            else
            {
                Log.e(logTag, "onCharacteristicRead - status = " + status);
                // Error code 4 marks a failed characteristic read.
                Message msg = handler.obtainMessage(9, new ErrorInfo(4, "onCharacteristicRead - status = " + status));
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
        {
            // Notifications and indications carry no status, so every change is forwarded as
            // message 8.
            Message msg = handler.obtainMessage(8, new GattResult(gatt, characteristic));
            handler.sendMessage(msg);
        }
    };
    
    private BluetoothMgr()
    {
    }
    
    /**
     * Lint annotations let the newer BluetoothManager and LE scanner calls compile. At runtime the
     * SDK_INT checks below decide which path is taken.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothMgr(Context context)
    {
        this.context = context;
        int sdkCur = Build.VERSION.SDK_INT;
        // API 17 and below has no BluetoothManager service, so the default adapter is used; on 18
        // and later the adapter comes from the application context's BluetoothManager.
        if (sdkCur <= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        else
        {
            BluetoothManager bluetoothManager = (BluetoothManager)context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = bluetoothManager.getAdapter();
            // The LE scanner is only fetched on Lollipop and later; it may still be null here,
            // which startScan handles by fetching it again.
            if (sdkCur >= Build.VERSION_CODES.LOLLIPOP)
                leScanner = adapter.getBluetoothLeScanner();
        }
        // The handler binds to the constructing thread's looper when it has one, else to the main
        // looper. All listener callbacks therefore run on that thread; if neither exists the
        // handler stays null.
        Looper myLooper = Looper.myLooper();
        if (null != myLooper)
            handler = new MgrHandler(this, myLooper);
        else
        {
            Looper mainLooper = Looper.getMainLooper();
            if (null != mainLooper)
                handler = new MgrHandler(this, mainLooper);
        }
    }
    
    /**
     * <pre>
     * 本系统中是否支持ble。
     */
    @SuppressLint("InlinedApi")
    public static boolean isSupportedBLE(Context ctx)
    {
        // Static form of isSupportBLE that needs no instance; it only checks the declared system
        // feature, not whether Bluetooth is switched on.
        return ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Runs on the handler's looper thread. It is the single place where connected changes from
     * GATT events and where queued scan messages are filtered by stopped. Unknown codes are
     * ignored.
     */
    final void dispatchMessage(Message msg)
    {
        ErrorInfo errInfo;
        switch(msg.what)
        {
            case 1: // 扫描到设备
                BleResult brResult = (BleResult)msg.obj;
                if ((null != scanListener) && (!stopped))
                    scanListener.onScanFound(brResult);
                break;
            case 2: // 扫描结束
                if ((null != scanListener) && (!stopped))
                    scanListener.onScanFinished();
                break;
            case 3: // 扫描失败
                if ((null != scanListener) && (!stopped))
                    scanListener.onScanFailed(msg.arg1);
                break;
            case 4: // 已连接
                // connected is updated before the listener runs, so isConnected already returns
                // true inside onConnected.
                connected = true;
                GattResult brResult3 = (GattResult)msg.obj;
                if (null != commListener)
                    commListener.onConnected(brResult3.gatt);
                break;
            case 5: // 已断开
                connected = false;
                GattResult brResult4 = (GattResult)msg.obj;
                if (null != commListener)
                    commListener.onDisconnected(brResult4.gatt);
                break;
            case 6: // 发现服务
                GattResult brResult5 = (GattResult)msg.obj;
                if (null != commListener)
                    commListener.onServicesDiscovered(brResult5.gatt);
                break;
            case 8: // 特征变化
                GattResult brResult6 = (GattResult)msg.obj;
                if (null != commListener)
                    commListener.onCharacteristicChanged(brResult6.gatt, brResult6.characteristic);
                break;
            case 7: // 特征读取
                GattResult brResult7 = (GattResult)msg.obj;
                if (null != commListener)
                    commListener.onCharacteristicRead(brResult7.gatt, brResult7.characteristic);
                break;
            case 9: // 通信错误
                errInfo = (ErrorInfo)msg.obj;
                // A null ErrorInfo is skipped. Every code-9 message built in this class carries
                // one: 0 Bluetooth off, 1 invalid MAC, 2 reconnect refused, 3 service discovery
                // failed, 4 read failed.
                if ((null != commListener) && (null != errInfo))
                    commListener.onError(errInfo.errorCode, errInfo.errorMessage);
                break;
        }
    }
  
    /**
     * <pre>
     * 得到蓝牙适配器。
     */
    public BluetoothAdapter getAdapter()
    {
        return adapter;
    }
    
    /**
     * <pre>
     * 注册蓝牙广播接收器。
     * 
     * @param handler - 用于接收消息的处理handler
     */
    public void regBluetoothReceiver(Handler handler)
    {
        // Any earlier receiver is unregistered first, so at most one BlueToothReceiver is
        // registered through this instance at a time.
        unregBluetoothReceiver();
        receiver = new BlueToothReceiver(handler);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(receiver, filter);
    }

    /**
     * <pre>
     * 手动注销蓝牙广播接收器，不需要时一定要手动注销
     */
    public void unregBluetoothReceiver()
    {
        // Safe to call repeatedly; the receiver field is cleared so a second call does nothing.
        if (null != receiver)
        {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
    
    /**
     * <pre>
     * 支持ble?
     */
    public boolean isSupportBLE()
    {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
    
    /**
     * <pre>
     * 蓝牙是否已经打开？
     * 
     * @return
     * 布尔值：是-"true" 否-"false"
     */
    public boolean isEnabled()
    {
        return adapter.isEnabled();
    }
    
    private static BluetoothMgr instance = null;
    /**
     * The first call creates the instance with its context. Later calls return that same object
     * and ignore the context they pass.
     */
    public static BluetoothMgr getInstance(Context context)
    {
        if (instance == null)
            instance = new BluetoothMgr(context);
        return instance;
    }
    
    /**
     * <pre>
     * 开始寻找周围设备。
     * 如果当前正在discover，则首先调用cancelDiscovery，再调用startDiscovery。
     * 
     * @return
     * 布尔值：返回false即说明discover过程无法开始。
     */
    public boolean startDiscovery()
    {
        if (!isEnabled())
            return false;
        // An ongoing discovery is cancelled first so startDiscovery restarts it rather than
        // failing while one is running.
        if (adapter.isDiscovering())
            adapter.cancelDiscovery();
        return adapter.startDiscovery();
    }

    /**
     * <pre>
     * 开始扫描BLE设备。
     * 
     * @param scan_period - 扫描周期【10-20s】，单位ms
     * @param lis - 回调
     * @return
     * 错误码：0: 成功；
     *           3: 蓝牙未打开
     */
    @SuppressLint("NewApi") public long startScan(long scan_period, final IScanListener lis) 
    {
        // With Bluetooth off the method returns ScanCallback.SCAN_FAILED_INTERNAL_ERROR, and no
        // listener or stopper is set; success always returns 0.
        if (!isEnabled())
            return ScanCallback.SCAN_FAILED_INTERNAL_ERROR;
        // Example: 5000 or 30000 becomes 10000, while 15000 is kept as is.
        if ((scan_period < ScanPeriod.SP_MIN) || (scan_period > ScanPeriod.SP_MAX))
            scan_period = ScanPeriod.SP_MIN;
        Log.d(logTag, "stop scan...after " + scan_period + "ms");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            scanListener = lis;
            //auto stop after scan_period(ms)
            scanStopper = new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run()
                {
                    // A stopper from an earlier startScan clears the field only if it is still the
                    // current one, so it never nulls out a newer stopper.
                    if (scanStopper == this)
                        scanStopper = null;
                    adapter.stopLeScan(leScanCallback);
                    if (handler != null)
                        handler.sendEmptyMessage(2);
                }
            };
            handler.postDelayed(scanStopper, scan_period);

            stopped = false;
            Log.d(logTag, "startLeScan...");
            adapter.startLeScan(leScanCallback);
        }
        else
        {
            if (scanCallback == null)
            {
                // The ScanCallback is created once and reused, so stopScan and the timed stopper
                // can stop the same callback object that startScan registered.
                scanCallback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result)
                    {
                        super.onScanResult(callbackType, result);
                        if (null == handler)
                            return;
                        // Each result becomes message 1 with device, RSSI and the raw
                        // advertisement bytes, the same shape the legacy callback produces.
                        Message msg = handler.obtainMessage(1, new BleResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes()));
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onBatchScanResults(List<ScanResult> results)
                    {
                        // Batched results are not forwarded; only per-result callbacks reach the
                        // scan listener.
                        super.onBatchScanResults(results);
                    }

                    @Override
                    public void onScanFailed(int errorCode)
                    {
                        super.onScanFailed(errorCode);
                        if (null == handler)
                            return;
                        // The platform error code travels in arg1 and is passed to
                        // IScanListener.onScanFailed.
                        Message msg = handler.obtainMessage(3, errorCode, 0);
                        handler.sendMessage(msg);
                    }
                };
            }
            scanListener = lis;
            //auto stop after scan_period(ms)
            scanStopper = new Runnable() 
            {
                @SuppressLint("NewApi")
                @Override
                public void run()
                {
                    if (scanStopper == this)
                        scanStopper = null;
                    leScanner.stopScan((ScanCallback)scanCallback);
                    if (handler != null)
                        handler.sendEmptyMessage(2);
                }
            };
            // The stopper is posted before scanning begins, so the timeout counts from this point.
            handler.postDelayed(scanStopper, scan_period);

            // The scanner is fetched again if it was not obtained at construction, for example
            // when the adapter had no scanner at that time.
            if (leScanner == null)
                leScanner = adapter.getBluetoothLeScanner();
            stopped = false;
            Log.d(logTag, "startScan...");
            leScanner.startScan((ScanCallback)scanCallback);
        }
        
        return 0;
    }
    
    /**
     * <pre>
     * 停止扫描。
     */
    @SuppressLint("NewApi")
    public void stopScan()
    {
        // Setting stopped first makes dispatchMessage drop scan results already queued before the
        // platform scan is stopped.
        stopped = true;
        if (scanStopper != null)
        {
            // Removing the pending stopper means no onScanFinished is sent for a scan stopped by
            // hand.
            handler.removeCallbacks(scanStopper);
            scanStopper = null;
        }
        Log.d(logTag, "stopScan...");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            adapter.stopLeScan(leScanCallback);
        }
        else
            leScanner.stopScan((ScanCallback)scanCallback);
    }
    
    /**
     * <pre>
     * 取消搜索。
     * 
     * @return
     * 布尔值：成功-true，失败-false。
     */
    public boolean cancelDiscovery()
    {
        if (!isEnabled())
            return false;
        return adapter.cancelDiscovery();
    }
    
    /**
     * <pre>
     * 是否正在discover？
     * 
     * @return
     * 布尔值：是-true，否-false。
     */
    public boolean isDiscovering()
    {
        if (!isEnabled())
            return false;
        return adapter.isDiscovering();
    }

    /**
     * <pre>
     * 是否已经连上设备？
     * 
     * @return
     * 布尔值：是-true，否-false。
     */
    public boolean isConnected()
    {
        // Returns false while Bluetooth is off, even if the last dispatched GATT event was a
        // connect.
        if (!isEnabled())
            return false;
        return connected;
    }
    /**
     * <pre>
     * 连上指定设备，或重新连接。
     * 结果通过listener回调；失败时回调onError。
     * 
     * @param mac 设备的mac地址
     * @param listener 连接时的回调监听器
     */
  @SuppressLint("NewApi")
  public void connect(String mac, ICommListener listener)
  {
      // Errors are reported asynchronously as message 9 to the previous commListener, because the
      // new listener has not been stored yet at this point.
      if (!isEnabled())
      {
          Message msg = handler.obtainMessage(9, new ErrorInfo(0,""));
          handler.sendMessage(msg);
          return;
      }
      // Error code 1 covers null, empty and badly formed addresses; checkBluetoothAddress expects
      // the colon-separated upper-case form.
      if ((mac == null) || (mac.length() == 0) || !isMACValid(mac))
      {
          Message msg = handler.obtainMessage(9, new ErrorInfo(1,""));
          handler.sendMessage(msg);
          return;
      }
      commListener = listener;
      // A new GATT object is created when the MAC differs from lastConnectedMac, when none was
      // recorded, or when no gatt exists. The old one is closed first so only one GATT client
      // stays open. autoConnect is false, so the platform makes a direct connection attempt.
      if ((lastConnectedMac == null) || (!mac.equalsIgnoreCase(lastConnectedMac)) || (null == gatt))
      {
          BluetoothDevice dev = adapter.getRemoteDevice(mac);
          if (gatt != null)
              gatt.close();
          gatt = dev.connectGatt(context, false, gattCallback);
      }
      else
      {
          // Same device and gatt still open: it reconnects through the existing object. On refusal
          // it reports error 2 with the MAC as message text. The MAC is recorded only on this
          // path; a fresh connection leaves lastConnectedMac as it was.
          if (!gatt.connect())
          {
              Message msg = handler.obtainMessage(9, new ErrorInfo(2,mac));
              handler.sendMessage(msg);
          }
          else
              setLastConnectedDeviceMac(mac);
      }
  }
  
    /**
     * <pre>
     * 断开连接。
     */
    public void disconnect()
    {
        if (!isEnabled())
            return;
        // connected is cleared at once instead of waiting for the disconnect callback. That
        // callback still posts message 5 and calls onDisconnected.
        connected = false;
        stopped = false;

        if (gatt != null)
            gatt.disconnect();
    }
    
    /**
     * <pre>
     * 释放资源。
     * 断开蓝牙连接
     */
  @SuppressLint("NewApi")
  public void release()
  {
      // disconnect runs before close; it does nothing when Bluetooth is off, and close still runs.
      disconnect();
      if (gatt != null)
      {
          gatt.close();
          gatt = null;
      }
      // stopScan is only called for a timed scan that is still pending and while Bluetooth is on.
      if ((scanStopper != null) && isEnabled())
          stopScan();
      //after this called,no msgs are able to deliver and all runnables/messages in the message queue will not be run/dispatched.
      if (handler != null)
          handler.removeCallbacksAndMessages(null);
      // Classic discovery is cancelled last, after the handler queue has been emptied.
      if (adapter != null)
          adapter.cancelDiscovery();
  }

    /**
     * <pre>
     * 给定的MAC是否有效？
     *
     * @param mac
     *            - 蓝牙MAC号
     * @return
     * true: 有效；false: 无效。
     */
    public boolean isMACValid(String mac)
    {
        return BluetoothAdapter.checkBluetoothAddress(mac);
    }
    
    /**
     * <pre>
     * 加入一个设备至扫描列表。
     * 
     * @param result 扫描结果
     */
    public void addOne(BleResult result)
    {
        // Entries with no device or an invalid MAC are skipped. Duplicates by MAC are skipped too,
        // so the list keeps the first result seen for each device.
        if ((result == null) || (null == result.device) || !isMACValid(result.device.getAddress()))
            return;
        if (!isExist(result).code)
            devices.add(result);
    }
    
    /**
     * Inner class pairing a found flag with the list index of the match. location is 0 both when
     * not found and for the first item, so code must be checked first.
     */
    public class BoolResult
    {
        public boolean code = false;
        public int location = 0;
        public BoolResult(boolean code,int location)
        {
            this.code = code;
            this.location = location;
        }
    }
    /**
     * Linear search comparing MACs case-insensitively. Example: with devices [A, B, C] and mac
     * equal to B, i reaches 1 and the result is (true, 1).
     */
    public BoolResult isExist(String mac)
    {
        int i = 0;
        if ((mac == null) || (mac.length() == 0) || !isMACValid(mac))
            return new BoolResult(false, 0);
        if (isDevListEmpty())
            return new BoolResult(false, 0);
        BoolResult result = new BoolResult(false, 0);
        for (BleResult item : devices)
        {
            if (item.device.getAddress().equalsIgnoreCase(mac))
            {
                result = new BoolResult(true, i);
                break;
            }
            i++;
        }
        return result;
    }
    public BoolResult isExist(BleResult result)
    {
        // Rejects a null result, device or address before the MAC check, then delegates to the
        // string overload.
        if ((result == null) || (null == result.device) || (null == result.device.getAddress()) || !isMACValid(result.device.getAddress()))
            return new BoolResult(false, 0);
        return isExist(result.device.getAddress());
    }
    /**
     * <pre>
     * 删除一个设备。
     * 
     * @param mac
     */
    public void deleteOne(String mac)
    {
        if ((mac == null) || (mac.length() == 0))
            return;
        // Removes only the first entry with a matching MAC; since addOne deduplicates, that is the
        // only one.
        for (int i = 0; i < devices.size(); i++)
        {
            if (devices.get(i).device.getAddress().equalsIgnoreCase(mac))
            {
                devices.remove(i);
                break;
            }
        }
    }
    
    public void clearAllDevices()
    {
        devices.clear();
    }
    
    /**
     * <pre>
     * 查找第index个设备。
     * @param index
     * @return
     * 查找到的设备；没找到返回null。
     */
    public BleResult findOne(int index)
    {
        // An index outside 0 to size-1 yields null instead of an exception.
        if ((index >= 0) && (index < devices.size()))
            return devices.get(index);
        else
            return null;
    }
    
    public List<BleResult> getDevList()
    {
        // Returns the internal list itself, so changes made through it affect later isExist,
        // findOne and addOne results.
        return devices;
    }

    /**
     * <pre>
     * 获取支持的services信息。
     * 
     * @return GattServices
     */
    @SuppressLint("NewApi")
    public List<BluetoothGattService> getSupportedGattServices()
    {
        // Returns null when no GATT object exists; otherwise the services found by the last
        // discovery, which starts automatically on connect.
        if(gatt == null)
            return null;
        return gatt.getServices();
    }
    
    public boolean isDevListEmpty()
    {
        return ((devices == null) || devices.isEmpty());
    }
    
    public void setLastConnectedDeviceMac(String mac)
    {
        lastConnectedMac = mac;
    }
    
    public String getLastConnectedDeviceMac()
    {
        return lastConnectedMac;
    }
    
    /**
     * Each characteristic operation returns false when there is no gatt. Otherwise it returns
     * whether the platform accepted the request; read results arrive later as message 7 or error
     * 4.
     */
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic)
    {
        if (null != gatt)
            return gatt.readCharacteristic(characteristic);
        else
            return false;
    }
    /**
     * This only changes local notification delivery, so changes arrive as message 8; the remote
     * descriptor is not written here.
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled)
    {
        if (null != gatt)
            return gatt.setCharacteristicNotification(characteristic, enabled);
        else
            return false;
    }
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic)
    {
        if (null != gatt)
            return gatt.writeCharacteristic(characteristic);
        else
            return false;
    }
    public static String getVersion()
    {
        return "1.0.0";
    }
    
    /**
     * Payload of message 9. The code tells which step failed; the message is empty, the MAC or a
     * status text depending on the sender.
     */
    private final class ErrorInfo
    {
        public int errorCode = 0;
        public String errorMessage = "";
        public ErrorInfo(int code, String msg)
        {
            errorCode = code;
            errorMessage = msg;
        }
    }
}
