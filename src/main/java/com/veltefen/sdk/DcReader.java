/*
 * Adapts a Bluetooth DcCardReader to the CardReader interface. Each method returns 0 on success,
 * or 0xE0150000 OR'd with a local code, so power-off failure gives 0xE0150006. lock, unlock and
 * reset are not backed by the device and return the ERR_OTHERS code. sendApdu reuses two member
 * buffers, clearing them before every exchange.
 */
package com.veltefen.sdk;

import cn.telvotec.defines.ByteResult;
import cn.telvotec.reader.CardReader;

import com.decard.ble.cardreader.DcCardReader;

import java.util.Arrays;

public class DcReader extends CardReader {
	
	public static final long ERR_BLE_NOT_SUPPORTED			= 1L; // 本手机蓝牙不兼容
	public static final long ERR_BLE_NOT_CONNECTED			= 2L; // 蓝牙未连接
	public static final long ERR_CARD_NOT_PREPARE			= 3L; // 卡片未准备好
	public static final long ERR_BLE_CONNECT_FAILED			= 4L; // 蓝牙连接失败
	public static final long ERR_POWER_ON_FAILED				= 5L; // 上电失败
	public static final long ERR_POWER_OFF_FAILED			= 6L; // 下电失败
	public static final long ERR_OTHERS						= 8L; // 其他错误
	
	private DcCardReader cardReader = null;
	/**
	 * Holds the card's reply, and its last two bytes are counted in the length that SendApdu
	 * returns.
	 */
	private byte[] responseBuffer = new byte[1022];
	private byte[] statusWord = new byte[2];

	public DcReader(Object object) {
		super(object);
		cardReader = (DcCardReader)object;
	}

	@Override
	public long closeDevice() {
		if(0L == cardReader.CloseDevice()){
			return 0L;
		}
		return 0xE0150000L | ERR_POWER_OFF_FAILED;
	}
	
	@Override
	public long openDevice() {
		if(0L == cardReader.OpenDevice()){
			return 0L;
		}
		return 0xE0150000L | ERR_POWER_ON_FAILED;
	}
	
	@Override
	public long lock() {
		return 0xE0150000L | ERR_OTHERS;
	}
	

	@Override
	public long unlock() {
		return 0xE0150000L | ERR_OTHERS;
	}

	
	@Override
	public long reset() {
		return 0xE0150000L | ERR_OTHERS;
	}
	
	@Override
	public long getDeviceState() {
		// Only connect state 2 goes on to query the device. Device state 5 maps to success, and
		// any other state is OR'd into the error prefix.
		if(cardReader.getConnectState() == 2L){
			long state = cardReader.GetDeviceState();
			if(state == 5L){
				return 0L;
			}
			return (0xE0150000L | (long)state);
		}else{
			return 0xE0150000L | ERR_BLE_NOT_CONNECTED;
		}
	}

	@Override
	public byte[] getCardATS() {
		return cardReader.GetCardATS();
	}
	
	@Override
	public byte[] getSelectResponse() {
		// Always null, since this reader keeps no select response.
		return null;
	}

	@Override
	public long sendApdu(byte[] cmd, ByteResult data, ByteResult status) {
		Arrays.fill(responseBuffer,(byte)0);
		Arrays.fill(statusWord,(byte)0);
		long bytesReceived = cardReader.SendApdu(cmd, responseBuffer, statusWord);
		// For example, a return of 10 copies 8 data bytes plus the status word; 1 or 2 fills only
		// the status, and 0 or less becomes an error code.
		if(bytesReceived > 0L){
			if(bytesReceived>2L){
				status.data = Arrays.copyOf(statusWord, statusWord.length);
				int len = (int)bytesReceived - 2;
				data.data = new byte[len];
				System.arraycopy(responseBuffer, 0, data.data, 0, len);
			}else{
				status.data = Arrays.copyOf(statusWord, statusWord.length);
			}
			return 0L;
		}
		return 0xE0150000L | bytesReceived;
	}



}
