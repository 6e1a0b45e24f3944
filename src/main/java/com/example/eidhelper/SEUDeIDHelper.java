/*
 * Reads an eID card over NFC or through a Bluetooth reader on a worker thread and hands the result
 * back through a Handler. The NFC entry points and the Bluetooth read methods first store the
 * caller's callback, and the PIN where one is needed, in fields. They then start a thread in mode
 * 0 (signature) or mode 1 (MAC). That thread calls sign or mac, which build a JSON object, and
 * posts either the object or an error code to mHandler, which picks the callback by message code.
 * Bluetooth use needs initBT first, then scanBleReader and connectBleDevice, before a read. The
 * two post methods send a parameter string to a URL and pass on the reply.
 */
package com.example.eidhelper;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import cn.telvotec.tools.bluetooth.ble.BleResult;
import cn.telvotec.tools.bluetooth.ble.IScanListener;

import com.veltefen.sdk.EidCard;
import com.veltefen.sdk.EidCardBlueTooth;
import com.veltefen.sdk.EidCardException;
import com.veltefen.sdk.ErrorCodes;
import com.veltefen.sdk.EidCardFactory;
import com.example.eidhelper.util.HttpUtil;
import com.example.eidhelper.util.TextResponseHandler;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class  SEUDeIDHelper {

	public static String REQUEST_URL = "";
	public static final String SERVER_URL = "http://192.168.100.247:4000";

	// 将参数提交到服务端
	public void doHttpUtilPKIPost(String params, String url,
			final SEUDeIDPKIHttpCallback callback) {

		// The whole params string is URL-encoded into one form field named "params" and posted to
		// url. Success and failure text are passed on only when a callback was given, so with a
		// null callback the reply is dropped.
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", URLEncoder.encode(params.toString()));
		HttpUtil.doPost(url, map, new TextResponseHandler() {
			@Override
			public void onSuccess(String resStr) {
				if (callback != null) {
					callback.onSuccess(resStr);
				}
			}

			@Override
			public void onFailure(String resStr) {
				if (callback != null)
					callback.onError(resStr);
			}
		});
	}

	/**
	 * Same request shape as doHttpUtilPKIPost, reporting to the HMAC callback type with the
	 * response text unchanged.
	 */
	public void doHttpUtilHMACPost(String params, String url,
			final SEUDeIDHMACHttpCallback callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", URLEncoder.encode(params));
		HttpUtil.doPost(url, map, new TextResponseHandler() {
			@Override
			public void onSuccess(String resStr) {
				if (callback != null)
					callback.onSuccess(resStr);
			}

			@Override
			public void onFailure(String resStr) {
				if (callback != null)
					callback.onError(resStr);
			}
		});
	}

	public interface SEUDeIDHMACHttpCallback {
		public void onSuccess(String resStr);

		public void onError(String errorStr);
	}

	public interface SEUDeIDHMACallback {
		public void onMac(String mac);

		/** A card read that failed: errorStr is its ErrorCodes number, e.g. "400" for a wrong PIN. */
		public void onError(String errorStr);
	}

	public interface SEUDeIDPKIHttpCallback {
		public void onSuccess(String resStr);

		public void onError(String errorStr);
	}

	public interface SEUDeIDPKICallback {
		public void onSign(String sign);

		/** A card read that failed: errorStr is its ErrorCodes number, e.g. "400" for a wrong PIN. */
		public void onError(String errorStr);
	}

	/************************** 驱动调用 *********************** */

	public void initNfcPKI(Intent intent, String pin, SEUDeIDPKICallback mSEUDeIDPKICallback) {
		// 取出封装在intent中的TAG
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
			// Only ACTION_TECH_DISCOVERED intents do anything; any other intent is ignored without
			// a callback. The callback and PIN go into fields because NfcCardThread reads them
			// from this helper. A later call replaces them for a read still in progress.
			this.mSEUDeIDPKICallback = mSEUDeIDPKICallback;
			this.pin = pin;
			this.state = this.state;
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			IsoDep isoDep = IsoDep.get(tag);
			try {
				// If creating the card instance throws, the exception is only logged: no thread
				// starts and no callback is ever called.
				eidCard = EidCardFactory.getEidCardInstanceForNfc(isoDep);
				NfcCardThread mNfcCardThread = new NfcCardThread(0);
				mNfcCardThread.start();
			} catch (EidCardException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as initNfcPKI but in mode 1 and without a PIN.
	 */
	public void initNfcHMAC(Intent intent, SEUDeIDHMACallback mSEUDeIDHMACallback) {
		// 取出封装在intent中的TAG
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
			this.mSEUDeIDHMACallback = mSEUDeIDHMACallback;
			this.state = this.state;
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			IsoDep isoDep = IsoDep.get(tag);
			try {
				eidCard = EidCardFactory.getEidCardInstanceForNfc(isoDep);
				NfcCardThread mNfcCardThread = new NfcCardThread(1);
				mNfcCardThread.start();
			} catch (EidCardException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null until initBT succeeds; every Bluetooth method below dereferences it.
	 */
	EidCardBlueTooth eblue;
	private Context context;

	public SEUDeIDHelper(Context context) {
		this.context = context;
	}

	BleCardThread mBleReadCardThread;
	/**
	 * Read only by NfcCardThread; the Bluetooth threads carry their own copy of the PIN.
	 */
	private String pin;
	/**
	 * Created with no Looper argument, so it is bound to the Looper of the thread that builds this
	 * helper; callbacks run on that thread. Code 1 carries a PKI result and code 2 an HMAC result,
	 * despite the names; code 4 carries a failed read's ErrorCodes number in arg2 for the mode
	 * (0 PKI, 1 HMAC) in arg1.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject result = (JSONObject) msg.obj;
			switch (msg.what) {
			case MSG_DC_CONNECT_BEGIN: {
				// The result is carried in the message itself, so each message delivers the
				// result of the read that sent it.
				Log.i("pki", "" + String.valueOf(result));
				if (mSEUDeIDPKICallback != null) {
					mSEUDeIDPKICallback.onSign(result.toString());
				}
				break;
			}

			case MSG_DC_CONNECT_OK: {
				Log.i("hmac", "" + String.valueOf(result));
				if (mSEUDeIDHMACallback != null) {
					mSEUDeIDHMACallback.onMac(result.toString());
				}
				break;
			}

			case MSG_DC_FAILED: {
				if (msg.arg1 == 0 && mSEUDeIDPKICallback != null) {
					mSEUDeIDPKICallback.onError(String.valueOf(msg.arg2));
				} else if (msg.arg1 == 1 && mSEUDeIDHMACallback != null) {
					mSEUDeIDHMACallback.onError(String.valueOf(msg.arg2));
				}
				break;
			}
			}
		}

	};

	// NFC操作
	protected static NfcAdapter mAdapter;
	private static PendingIntent mPendingIntent;
	private static IntentFilter[] mFilters;
	private static String[][] mTechLists;
	protected Resources res;
	private static final int MSG_DC_CONNECT_BEGIN = 1;
	private static final int MSG_DC_CONNECT_OK = 2;
	private static final int MSG_DC_CHECK_BATTERY_OK = 3;
	private static final int MSG_DC_FAILED = 4;
	public ConnectBleDeviceCallback mConnectBleDeviceCallback;
	public SEUDeIDHMACHttpCallback mSEUDeIDHMACHttpCallback;
	/**
	 * The read callbacks are single shared fields that mHandler looks up when a message arrives,
	 * so only one PKI and one HMAC callback are active at a time.
	 */
	public SEUDeIDHMACallback mSEUDeIDHMACallback;
	public SEUDeIDPKIHttpCallback mSEUDeIDPKIHttpCallback;
	public SEUDeIDPKICallback mSEUDeIDPKICallback;

	class NfcCardThread extends Thread {
		private int mode;

		public NfcCardThread(int mode) {
			this.mode = mode;
		}

		@Override
		public void run() {
			super.run();
			// Mode 0 signs with the PIN and mode 1 computes a MAC; any other mode does nothing.
			// A failure's ErrorCodes number goes to the mode's callback through onError.
			try {
				if (mode == 0) {// pki
					JSONObject result = sign(eidCard, pin);
					mHandler.obtainMessage(MSG_DC_CONNECT_BEGIN, result).sendToTarget();

				} else if (mode == 1) {// hmac
					JSONObject result = mac(eidCard);
					mHandler.obtainMessage(MSG_DC_CONNECT_OK, result).sendToTarget();
				}
			} catch (EidCardException e) {
				e.printStackTrace();
				mHandler.obtainMessage(MSG_DC_FAILED, mode, e.getErrorCode()).sendToTarget();
			} catch (JSONException e) {
				e.printStackTrace();
				// JSON and other failures carry no card error code, so they are reported as
				// ERR_UNKNOW.
				mHandler.obtainMessage(MSG_DC_FAILED, mode, ErrorCodes.ERR_UNKNOW).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(MSG_DC_FAILED, mode, ErrorCodes.ERR_UNKNOW).sendToTarget();
			}

		}
	}

	// 蓝牙操作
	public void initBT() {

		try {
			// If creation fails the exception is only logged and eblue stays null, so the scan,
			// connect and read methods must not be called afterwards.
			eblue = EidCardFactory.getEidCardImplForBle(context);
		} catch (EidCardException e) {
			e.printStackTrace();
		}
	}

	public ScanBleReaderCallback mScanBleReaderCallback;

	/**
	 * 扫描蓝牙设备的回调接口
	 */
	public interface ScanBleReaderCallback {
		public void onScanFound(List<BleResult> devices);

		public void onScanFailed(int errorCode);

		public void isDevListEmpty();
	}

	/**
	 * 扫描蓝牙设备，获取当前手机可连接的蓝牙设备.
	 * 
	 * @param mScanBleReaderCallback
	 *            - 扫描蓝牙设备的回调接口
	 */
	public void scanBleReader(ScanBleReaderCallback mScanBleReaderCallback) {
		this.mScanBleReaderCallback = mScanBleReaderCallback;
		// Disconnecting, stopping and clearing the list first means positions later passed to
		// connectBleDevice index only this scan's results, which arrive through scanListener.
		eblue.doBleDisconnect();
		eblue.stopScan();
		eblue.clearAllDevices();
		eblue.scanBleReader(20 * 1000, scanListener);
	}

	/**
	 * 停止扫描手机附近的蓝牙设备.
	 */
	public void stopScan() {
		eblue.stopScan();
	}

	/**
	 * 断开蓝牙连接.
	 */
	public void doBleDisconnect() {
		eblue.doBleDisconnect();
	}

	private IScanListener scanListener = new IScanListener() {

		@Override
		public void onScanFound(BleResult result) {
			BluetoothDevice device= result.device;
			String name = device.getName();
			String address = device.getAddress();
			int rssi = result.rssi;
			// Devices lacking a name or address are skipped. Each accepted device is added, and
			// the callback then receives the whole accumulated list rather than just the new
			// entry.
			if(name !=null && name.length() !=0 && address != null && address.length() != 0){
				eblue.addOne(result);
				mScanBleReaderCallback.onScanFound(eblue.getBleList());
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			mScanBleReaderCallback.onScanFailed(errorCode);
		}

		@Override
		public void onScanFinished() {
			// Found devices were already reported one at a time, so at the end only the empty case
			// is signalled.
			if(eblue.isDevListEmpty()){
				mScanBleReaderCallback.isDevListEmpty();
			}
		}
	};

	/**
	 * 蓝牙连接的状态
	 */
	public interface ConnectBleDeviceCallback {

		/** 连接成功 */
		public void onConnectBleSuccess();

		/** 连接失败 */
		public void onConnectBleError();
	}

	/**
	 * 连接蓝牙设备.
	 * 
	 * @param position
	 *            - 连接的设备的下标索引
	 * @param mConnectBleDeviceCallback
	 *            - 结果返回接口
	 */
	public void connectBleDevice(int position,
			ConnectBleDeviceCallback mConnectBleDeviceCallback) {
		// The connect call runs on the caller's thread, and success is judged by isConnected
		// afterwards rather than by the call returning.
		eblue.stopScan();
		try {
			// The position is an index into the list built by the last scan. On an exception
			// the error callback is called.
			eblue.connectBleDevice(position);
			if (eblue.isConnected()) {
				mConnectBleDeviceCallback.onConnectBleSuccess();
			} else {
				mConnectBleDeviceCallback.onConnectBleError();

			}
		} catch (EidCardException e) {
			e.printStackTrace();
			mConnectBleDeviceCallback.onConnectBleError();
		}
	}

	private int state;

	/**
	 * 读取身份证的PKI签名
	 * 
	 * @param state
	 *            - 读卡器状态
	 * @param pin
	 *            - PIN码
	 * @param mSEUDeIDPKICallback
	 *            - 回调结果函数
	 */
	public void readBleIDCardForPKI(int state,String pin,
			SEUDeIDPKICallback mSEUDeIDPKICallback) {
		// Unlike the NFC path, the PIN is handed to the thread itself, and the card is reached
		// through the reader that connectBleDevice connected.
		this.mSEUDeIDPKICallback = mSEUDeIDPKICallback;
		this.state = state;
		mBleReadCardThread = new BleCardThread(0,pin);
		mBleReadCardThread.start();

	}

	/**
	 * 读取身份证的MAC签名
	 * 
	 * @param state
	 *            - 读卡器状态
	 * @param mSEUDeIDHMACallback
	 *            - 回调结果函数
	 */
	public void readBleIDCardForHMAC(int state,
			SEUDeIDHMACallback mSEUDeIDHMACallback) {
		this.mSEUDeIDHMACallback = mSEUDeIDHMACallback;
		this.state = state;
		// A MAC read needs no PIN, so an empty one is passed.
		mBleReadCardThread = new BleCardThread(1,"");
		mBleReadCardThread.start();

	}

	private EidCard eidCard;

	private class BleCardThread extends Thread {

		private int mode;
		private String pin="";

		public BleCardThread(int mode,String pin) {
			this.mode = mode;
			this.pin=pin;
		}

		@Override
		public void run() {
			super.run();
			try {

				// The card object is rebuilt from the current reader on every read and stored in
				// the shared eidCard field.
				eidCard = EidCardFactory.getEidCardInstanceForBluetooth(eblue
						.getDcCardReader());
				if (mode == 0) { // PKI模式
					JSONObject result = sign(eidCard, pin);
					mHandler.obtainMessage(MSG_DC_CONNECT_BEGIN, result).sendToTarget();
				} else if (mode == 1) { // MAC模式
					JSONObject result = mac(eidCard);
					mHandler.obtainMessage(MSG_DC_CONNECT_OK, result).sendToTarget();

				}
			} catch (EidCardException e) {
				e.printStackTrace();
				mHandler.obtainMessage(MSG_DC_FAILED, mode, e.getErrorCode()).sendToTarget();
			} catch (JSONException e) {
				e.printStackTrace();
				mHandler.obtainMessage(MSG_DC_FAILED, mode, ErrorCodes.ERR_UNKNOW).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(MSG_DC_FAILED, mode, ErrorCodes.ERR_UNKNOW).sendToTarget();
			}

		}
	}

	/**************************** 驱动接口调用 ******************************************/

	/**
	 * 构造pki数据结构
	 */
	private static JSONObject sign(EidCard eidCard, String pin)
			throws Exception {
		// A card that fails isEidCard is rejected with ERR_CARD_NOT_EID, which the calling thread
		// forwards as the error code.
		if (!eidCard.isEidCard()) {
			throw new EidCardException(ErrorCodes.ERR_CARD_NOT_EID, "");
		}

		String sequenceId = UUID.randomUUID().toString();
		// The signed text is bizTime:random:sequenceId. That is 14 digits, a 24-character Base64
		// random and a 36-character UUID, joined by two colons into 76 ASCII bytes.
		String sign = Utils.getBizTime() + ":" + Utils.getRandom16Number()
				+ ":" + sequenceId;
		byte[] sourceData = sign.getBytes("UTF-8");

		String carrierId = eidCard.getCarrierId();
		String eidCertId = eidCard.getEidCertId();

		// The PIN is verified before signing. An exception from either call reaches the thread's
		// catch blocks and becomes a MSG_DC_FAILED message.
		eidCard.verifyPIN(pin);

		// The algorithm number 20 given here is the same value written below as eidSignAlgorithm,
		// so the two must change together.
		byte[] signature = eidCard.sign(pin, sourceData, 20);
		// Both identifiers must be non-empty and a signature present; this is checked only after
		// the card has signed.
		if (!Utils.isAllNotNull(carrierId, eidCertId) || signature == null) {
			throw new Exception("\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd");
		}

		JSONObject result = new JSONObject();
		result.put("sequenceId", sequenceId);
		result.put("appId", "YOUR_APP_ID");
		result.put("idType", "01");
		result.put("idCarrier", carrierId);

		// dataToSign holds exactly the signed bytes, as single-line Base64, beside the signature
		// in the same encoding.
		result.put("dataToSign", Base64.encodeToString(sourceData, Base64.NO_WRAP));
		result.put("eidSign", Base64.encodeToString(signature, Base64.NO_WRAP));
		result.put("eidSignAlgorithm", "20");
		
		Gson gson = new Gson();
		
		// eidCertId is parsed as a JSON object, and only those of the three eid_ keys that are
		// present get copied. Gson reads numbers in a raw map as Double, so a numeric value would
		// be written with a decimal point, such as "5.0".
		HashMap<String, String> obj = gson.fromJson(eidCertId, HashMap.class);

		if (obj.containsKey("eid_issuer")) {
			result.put("eid_issuer", String.valueOf(obj.get("eid_issuer")));
		}
		if (obj.containsKey("eid_sn")) {
			result.put("eid_sn", String.valueOf(obj.get("eid_sn")));
		}
		if (obj.containsKey("eid_issuer_sn")) {
			result.put("eid_issuer_sn", String.valueOf(obj.get("eid_issuer_sn")));
		}

		result.put("extension", "");

		return result;
	}

	/**
	 * 构造mac数据结构
	 */
	public JSONObject mac(EidCard eidCard)
			throws Exception {
		if (!eidCard.isEidCard()) {
			throw new EidCardException(ErrorCodes.ERR_CARD_NOT_EID, "");
		}

		String sequenceId = UUID.randomUUID().toString();
		String sign = Utils.getBizTime() + ":" + Utils.getRandom16Number()
				+ ":" + sequenceId;
		byte[] sourceData = sign.getBytes("UTF-8");

		String carrierId = eidCard.getCarrierId();
		String eidCertId = eidCard.getEidCertId();
		// getCarrierNumber's value is sent as bankNumber. Unlike sign, no PIN is verified, and
		// only carrierId is checked for emptiness.
		String appKeyId = eidCard.getCarrierNumber();

		// The number 10 here matches the eidSignAlgorithm value written below.
		byte[] signature = eidCard.mac(sourceData, 10);

		if (!Utils.isAllNotNull(carrierId) || signature == null) {
			throw new Exception("\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd");
		}

		JSONObject result = new JSONObject();
		result.put("sequenceId", sequenceId);
		result.put("appId", "appid");
		result.put("bankNumber", appKeyId);
		result.put("idType", "01");
		result.put("idCarrier", carrierId);
		
		result.put("dataToSign", Base64.encodeToString(sourceData, Base64.NO_WRAP));
		result.put("eidSign", Base64.encodeToString(signature, Base64.NO_WRAP));
		result.put("eidSignAlgorithm", "10");
		
		Gson gson = new Gson();
		HashMap<String, String> obj = gson.fromJson(eidCertId, HashMap.class);
		// Gson returns null for a null or empty cert string; the empty map then leaves the eid_
		// fields out of the result.
		if (obj == null) {
			obj = new HashMap<String, String>();
		}
		
		if (obj.containsKey("eid_issuer")) {
			result.put("eid_issuer", String.valueOf(obj.get("eid_issuer")));
		}
		if (obj.containsKey("eid_sn")) {
			result.put("eid_sn", String.valueOf(obj.get("eid_sn")));
		}
		if (obj.containsKey("eid_issuer_sn")) {
			result.put("eid_issuer_sn", String.valueOf(obj.get("eid_issuer_sn")));
		}

		result.put("extension", "");

		return result;
	}

}
