/*
 * Wraps the platform Bluetooth adapter as a process-wide singleton for Bluetooth LE scanning, GATT
 * connection and characteristic access, and keeps a list of found devices keyed by MAC address.
 * Scan and GATT callbacks are not passed to callers directly. Each is turned into a Message with a
 * numeric code and posted to a static Handler bound to the looper of the thread that first called
 * getInstance, or to the main looper. dispatchMessage then updates the connected flag and calls
 * the IScanListener or ICommListener. Typical use is getInstance, then startScan or connect with a
 * listener, and release to close the GATT client and drop queued messages.
 */
package com.veltefen.sdk.utils;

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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.telvotec.tools.bluetooth.BlueToothReceiver;
import cn.telvotec.tools.bluetooth.ble.BleResult;
import cn.telvotec.tools.bluetooth.ble.GattResult;
import cn.telvotec.tools.bluetooth.ble.ICommListener;
import cn.telvotec.tools.bluetooth.ble.IScanListener;

import java.util.ArrayList;
import java.util.List;

public class BluetoothUtil
{
	private static final String TAG = BluetoothUtil.class.getName();
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private BluetoothUtil(Context context)
	{
		this.context = context;
		// On API 17 and below the adapter comes from BluetoothAdapter.getDefaultAdapter. Later
		// versions go through BluetoothManager, and API 21 and up also fetch the LE scanner.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1)
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		else
		{
			BluetoothManager btManager = (BluetoothManager) (context.getApplicationContext()
					.getSystemService(Context.BLUETOOTH_SERVICE));
			bluetoothAdapter = btManager.getAdapter();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				leScanner = bluetoothAdapter.getBluetoothLeScanner();
		}
		// The handler uses the constructing thread's looper when that thread has one, otherwise
		// the main looper. Listener callbacks therefore run on that thread.
		Looper myLooper = Looper.myLooper();
		if (null != myLooper)
			BluetoothUtil.handler = new MessageHandler(this, myLooper);
		else
		{
			Looper mainLooper = Looper.getMainLooper();
			if (null != mainLooper)
			{
				BluetoothUtil.handler = new MessageHandler(this, mainLooper);
			}
		}
	}

	@SuppressLint("InlinedApi")
	public static boolean isSupportedBLE(Context context)
	{
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE);
	}

	private List<BleResult> devices = new ArrayList<BleResult>();
	private BluetoothAdapter bluetoothAdapter = null;
	private BroadcastReceiver receiver = null;
	private Context context = null;
	private String lastConnectedMac = null;
	private boolean connected = false;
	private BluetoothGatt gatt;
	private boolean scanStopped = false;
	private IScanListener scanListener = null;
	private ICommListener commListener = null;
	private BluetoothLeScanner leScanner = null;
	private static Handler handler;
	private Object reserved = null;
	private Runnable scanTimeoutRunnable = null;

	// 1-3: scan events, 4-8: GATT events, 9: error
	final void dispatchMessage(Message msg)
	{
		// Scan codes are dropped while scanStopped is true, so results still queued after stopScan
		// never reach the listener. Codes 4 and 5 set connected before the listener check, so
		// isConnected follows the link even when no ICommListener is set.
		switch (msg.what)
		{
			case 1:
			{
				BleResult device = (BleResult) msg.obj;
				if (null != scanListener && !scanStopped)
					scanListener.onScanFound(device);
				break;
			}
			case 2:
			{
				if (null != scanListener && !scanStopped)
					scanListener.onScanFinished();
				break;
			}
			case 3:
			{
				if (null != scanListener && !scanStopped)
					scanListener.onScanFailed(msg.arg1);
				break;
			}
			case 4:
			{
				connected = true;
				GattResult gattResult = (GattResult) msg.obj;
				if (null == commListener)
					return;
				commListener.onConnected(gattResult.gatt);
				break;
			}
			case 5:
			{
				connected = false;
				GattResult gattResult = (GattResult) msg.obj;
				if (null == commListener)
					return;
				commListener.onDisconnected(gattResult.gatt);
				break;
			}
			case 6:
			{
				GattResult gattResult = (GattResult) msg.obj;
				if (null == commListener)
					return;
				commListener.onServicesDiscovered(gattResult.gatt);
				break;
			}
			case 7:
			{
				GattResult gattResult = (GattResult) msg.obj;
				if (null == commListener)
					return;
				commListener.onCharacteristicRead(gattResult.gatt, gattResult.characteristic);
				break;
			}
			case 8:
			{
				GattResult gattResult = (GattResult) msg.obj;
				if (null == commListener)
					return;
				commListener.onCharacteristicChanged(gattResult.gatt, gattResult.characteristic);
				break;
			}
			case 9:
			{
				// Error codes posted in this class are: 0 adapter disabled, 1 bad MAC, 2 reconnect
				// refused by gatt.connect, 3 service discovery failed, 4 characteristic read
				// failed. The BleError constructor sets only errorCode, so message is passed on
				// unset.
				BleError error = (BleError) msg.obj;
				if (null == commListener || null == error)
					return;
				commListener.onError(error.errorCode, error.message);
				break;
			}
		}
	}

	private static final class MessageHandler extends Handler
	{
		private BluetoothUtil owner = null;

		public MessageHandler(BluetoothUtil owner, Looper looper)
		{
			super(looper);
			this.owner = owner;
		}

		@Override
		public final void handleMessage(Message msg)
		{
			// owner is set in the constructor, so every message normally goes to the owning
			// BluetoothUtil.
			if (null != owner)
				owner.dispatchMessage(msg);
			else
				super.handleMessage(msg);
		}
	}

	/**
	 * code says whether a match was found, and location is its index in devices. location is 0
	 * both for a match at index 0 and for no match, so check code first.
	 */
	public class BoolResult{
		public boolean code = false;
		public int location = 0;

		public BoolResult(boolean code, int location)
		{
			this.code = code;
			this.location = location;
		}
	}

	private final class BleError
	{
		public int errorCode;
		public String message;

		public BleError(int errorCode)
		{
			this.errorCode = errorCode;
		}
	}

	public BluetoothAdapter getAdapter()
	{
		return bluetoothAdapter;
	}

	public void regBluetoothReceiver(Handler handler)
	{
		// Any earlier receiver is unregistered first, so repeated calls leave a single registered
		// receiver. The filter covers classic discovery results, ACL connect and disconnect, and
		// discovery end.
		unregBluetoothReceiver();
		this.receiver = new BlueToothReceiver(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		context.registerReceiver(receiver, filter);
	}

	public void unregBluetoothReceiver()
	{
		if (null == receiver)
			return;
		context.unregisterReceiver(receiver);
		receiver = null;
	}

	public boolean isSupportBLE()
	{
		boolean isSupportBLE = context
				.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		return isSupportBLE;
	}

	public boolean isEnabled()
	{
		boolean enabled = this.bluetoothAdapter.isEnabled();
		return enabled;
	}

	public static BluetoothUtil getInstance(Context context)
	{
		// The first call's context is kept for the life of the instance, and contexts passed later
		// are ignored.
		if (BluetoothUtil.instance == null)
			BluetoothUtil.instance = new BluetoothUtil(context);
		return BluetoothUtil.instance;
	}

	public boolean startDiscovery()
	{
		boolean bReturn = false;
		if (!isEnabled())
			return false;
		// This is classic discovery, separate from the LE scan in startScan. A discovery already
		// running is cancelled and then restarted.
		if (bluetoothAdapter.isDiscovering())
			bluetoothAdapter.cancelDiscovery();
		bReturn = bluetoothAdapter.startDiscovery();
		return bReturn;
	}

	@SuppressLint("NewApi")
	public long startScan(long scanPeriod, IScanListener scanListener)
	{
		// Returns 3 when the adapter is off, and 0 once the scan has been started.
		if (!isEnabled())
			return 3;
		// An out-of-range period falls back to SP_MIN, not to the nearest bound, so both 25000 ms
		// and 5000 ms become 10000 ms.
		if (scanPeriod < ScanPeriod.SP_MIN || scanPeriod > ScanPeriod.SP_MAX)
			scanPeriod = ScanPeriod.SP_MIN;
		Log.d(TAG, "stop scan...after " + scanPeriod + "ms");

		int version = Build.VERSION.SDK_INT;
		this.scanListener = scanListener;
		// On timeout the scan stops and code 2 is posted. That code reaches onScanFinished only if
		// stopScan has not been called since.
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				bluetoothAdapter.stopLeScan(leScanCallback);
				if (null == handler)
					return;
				handler.sendEmptyMessage(2);
			}
		};
		// Removing the previous timer means the new scan is timed from now, and an older timer
		// cannot end it early.
		if (null != scanTimeoutRunnable)
			handler.removeCallbacks(scanTimeoutRunnable);
		scanTimeoutRunnable = runnable;
		handler.postDelayed(runnable, scanPeriod);
		// Cleared before starting so that the new scan's results pass the scanStopped check in
		// dispatchMessage.
		scanStopped = false;

		Log.d(TAG, "startLeScan...");
		bluetoothAdapter.startLeScan(leScanCallback);
		return 0;
	}

	@SuppressLint("NewApi")
	public void stopScan()
	{
		// The timeout posted by startScan stays queued. When it fires it stops the scan again and
		// posts code 2, which dispatchMessage drops while scanStopped is still true.
		scanStopped = true;
		Log.d(TAG, "stopScan...");
		// The scan was started with the adapter's startLeScan, so it is stopped the same way.
		bluetoothAdapter.stopLeScan(leScanCallback);
	}

	public boolean cancelDiscovery()
	{
		if (!isEnabled())
			return false;
		return bluetoothAdapter.cancelDiscovery();
	}

	public boolean isDiscovering()
	{
		if (!isEnabled())
			return false;
		return bluetoothAdapter.isDiscovering();
	}

	public boolean isConnected()
	{
		// Reports false whenever the adapter is off, whatever the last GATT event set.
		if (!isEnabled())
			return false;
		return this.connected;
	}

	@SuppressLint("NewApi")
	public void connect(String mac, ICommListener commListener)
	{
		if (!isEnabled())
		{
			// Failures here, and for a bad MAC or refused reconnect below, are reported later as
			// code 9 through the handler rather than by a return value.
			Message message = handler.obtainMessage(
					9,
					new BleError(0));
			handler.sendMessage(message);
			return;
		}
		if ((null == mac) || (0 == mac.length()) || !isMACValid(mac))
		{
			Message message = handler.obtainMessage(
					9,
					new BleError(1));
			handler.sendMessage(message);
		}
		else
		{
			this.commListener = commListener;
			// The existing gatt is reused only when lastConnectedMac matches, ignoring case. This
			// class stores lastConnectedMac only after such a reconnect succeeds.
			if ((null != lastConnectedMac)
					&& (mac.equalsIgnoreCase(lastConnectedMac))
					&& (null != gatt))
			{
				if (gatt.connect())
					setLastConnectedDeviceMac(mac);
				else
				{
					Message message = handler.obtainMessage(
							9,
							new BleError(2));
					handler.sendMessage(message);
				}
			}
			else
			{
				BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
				// The old client is closed before a new one replaces it, so one GATT client is
				// held at a time. autoConnect is false, so the device is connected directly.
				if (null != gatt)
					gatt.close();
				gatt = device.connectGatt(context, false, gattCallback);
			}
		}
	}

	public void disconnect()
	{
		if (!isEnabled())
			return;
		// connected is cleared at once rather than waiting for code 5. gatt stays open, so connect
		// can reuse it for the same MAC.
		this.connected = false;
		this.scanStopped = false;
		if (null == gatt)
			return;
		this.gatt.disconnect();
	}

	@SuppressLint("NewApi")
	public void release()
	{
		disconnect();
		if (null != gatt)
		{
			gatt.close();
			gatt = null;
		}
		if (null != handler)
			handler.removeCallbacksAndMessages(null);
		if (null == this.bluetoothAdapter)
			return;
		this.bluetoothAdapter.cancelDiscovery();
	}

	public boolean isMACValid(String mac)
	{
		boolean isValid = BluetoothAdapter.checkBluetoothAddress(mac);
		return isValid;
	}

	public void addOne(BleResult device)
	{
		if ((null == device) || (null == device.device)
				|| !isMACValid(device.device.getAddress()))
			return;
		// Duplicates are matched by MAC ignoring case, so a device reported by many scan results
		// is stored once, as its first BleResult.
		BoolResult isExist = isExist(device);
		if (isExist.code)
		{
			return;
		}
		else
		{
			this.devices.add(device);
		}
	}

	public BoolResult isExist(String mac)
	{
		if ((null == mac) || (0 == mac.length()) || !isMACValid(mac))
		{
			return new BoolResult(false, 0);
		}
		if (isDevListEmpty())
			return new BoolResult(false, 0);

		int i = 0;
		BoolResult ret = new BoolResult(false, 0);
		// Linear search; location is the list index that findOne accepts.
		for (BleResult item : devices)
		{
			if (item.device.getAddress().equalsIgnoreCase(mac))
			{
				ret = new BoolResult(true, i);
				break;
			}
			i++;
		}
		return ret;
	}

	public BoolResult isExist(BleResult device)
	{
		String mac = null;
		if ((null == device) || (null == device.device) || null == device.device.getAddress())
			return new BoolResult(false, 0);
		mac = device.device.getAddress();

		if ((null == mac) || (!isMACValid(mac)))
			return new BoolResult(false, 0);

		return isExist(mac);
	}

	public void deleteOne(String MAC)
	{
		if ((null == MAC) || (0 == MAC.length()))
			return;
		// Removes the first match only; addOne never stores a second entry with the same MAC.
		for (int i = 0; i < devices.size(); i++)
		{
			BleResult devItem = devices.get(i);
			if (devItem.device.getAddress().equalsIgnoreCase(MAC))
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

	public BleResult findOne(int location)
	{
		BleResult itemRet = null;
		if ((location < 0) || (location >= devices.size()))
			return null;
		itemRet = (BleResult) devices.get(location);
		return itemRet;
	}

	public List<BleResult> getDevList()
	{
		// Returns the internal list itself, so changes made by the caller also change what isExist
		// and findOne see.
		return devices;
	}

	@SuppressLint("NewApi")
	public List<BluetoothGattService> getSupportedGattServices()
	{
		if (null == gatt)
			return null;
		return gatt.getServices();
	}

	public boolean isDevListEmpty()
	{
		return ((null == devices) || (devices.isEmpty())) ? true : false;
	}

	public void setLastConnectedDeviceMac(String mac)
	{
		lastConnectedMac = mac;
	}

	public String getLastConnectedDeviceMac()
	{
		return lastConnectedMac;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback()
	{
		@SuppressLint("NewApi")
		@Override
		public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
		{
			if (null == handler)
				return;
			// The result goes to the listener as code 1 only; the devices list changes only
			// through addOne.
			BleResult bleResult = new BleResult(device, rssi, scanRecord);
			Message message = handler.obtainMessage(1, bleResult);
			handler.sendMessage(message);
		}
	};

	@SuppressLint("NewApi")
	private BluetoothGattCallback gattCallback = new BluetoothGattCallback()
	{
		@Override
		public final void onConnectionStateChange(BluetoothGatt gatt, int status,
												  int newState)
		{
			// Only the connected and disconnected states are forwarded; other states are ignored.
			switch (newState)
			{
				case BluetoothProfile.STATE_CONNECTED:
					Message message1 = handler.obtainMessage(
							4, new GattResult(gatt, null));
					handler.sendMessage(message1);
					if (null == BluetoothUtil.this.gatt)
						return;
					// Service discovery runs on the stored gatt, not the callback argument. Its
					// result comes back as code 6, or as error 3.
					BluetoothUtil.this.gatt.discoverServices();
					break;
				case BluetoothProfile.STATE_DISCONNECTED:
					Message message2 = handler.obtainMessage(
							5, new GattResult(gatt, null));
					handler.sendMessage(message2);
					break;
				default:
					break;
			}
		}

		@Override
		public final void onServicesDiscovered(BluetoothGatt gatt, int status)
		{
			if (status == BluetoothGatt.GATT_SUCCESS)
			{
				Message message1 = handler.obtainMessage(
						6, new GattResult(gatt, null));
				handler.sendMessage(message1);
			}
			else
			{
				Log.w(TAG, "onServicesDiscovered - status = " + status);
				Message message1 = handler.obtainMessage(
						9, new BleError(3));
				handler.sendMessage(message1);
			}
		}

		@Override
		public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{
			if (status == BluetoothGatt.GATT_SUCCESS)
			{
				Message message1 = handler.obtainMessage(
						7, new GattResult(gatt, characteristic));
				handler.sendMessage(message1);
			}
			else
			{
				Log.e(TAG, "onCharacteristicRead - status = " + status);
				Message message1 = handler.obtainMessage(
						9, new BleError(4));
				handler.sendMessage(message1);
			}
		}

		@Override
		public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
		{
			// Notifications arrive here for characteristics enabled with
			// setCharacteristicNotification.
			Message message1 = handler.obtainMessage(
					8, new GattResult(gatt, characteristic));
			handler.sendMessage(message1);
		}

	};

	public class ScanPeriod
	{
		/**
		 * Scan period bounds in milliseconds, 10 to 20 seconds, checked by startScan.
		 */
		public static final long SP_MIN = 10 * 1000L,
				SP_MAX = 20 * 1000L;
	}

	private static BluetoothUtil instance = null;

	public boolean readCharacteristic(BluetoothGattCharacteristic characteristic)
	{
		// Each GATT helper returns false until connect has created a gatt. A read's value arrives
		// later as code 7, or as error 4.
		if (gatt != null) {
			return gatt.readCharacteristic(characteristic);
		} else {
			return false;
		}
	}

	public boolean setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled)
	{
		if (gatt != null) {
			return gatt.setCharacteristicNotification(characteristic, enabled);
		}
		return false;
	}

	public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic)
	{
		if (gatt != null) {
			return gatt.writeCharacteristic(characteristic);
		}
		return false;
	}


	public static String getVersion()
	{
		return "1.0.0";
	}

}
