/*
 * Static entry points for obtaining card access. NFC wraps an IsoDep, Bluetooth wraps the
 * DcCardReader in DcReader and then DeviceReader, and BLE scanning and connection start from an
 * Android Context.
 */
package com.veltefen.sdk;

import android.content.Context;
import android.nfc.tech.IsoDep;

import cn.telvotec.api.DeviceReader;

import com.decard.ble.cardreader.DcCardReader;
import com.veltefen.sdk.impl.EidCardImplForBle;
import com.veltefen.sdk.impl.EidCardImplForBlue;
import com.veltefen.sdk.impl.EidCardImplForNfc;

public class EidCardFactory {
	

	public static EidCard getEidCardInstanceForNfc(IsoDep isoDep) throws EidCardException{
		return EidCardImplForNfc.newInstance(isoDep);
	}
	
	public static EidCard getEidCardInstanceForBluetooth(DcCardReader dcCardReader) throws EidCardException{
		return EidCardImplForBlue.newInstance(new DeviceReader(new DcReader(dcCardReader)));
	}
	
	public static EidCardBlueTooth getEidCardImplForBle(Context context) throws EidCardException{
		return EidCardImplForBle.newInstance(context);
	}
	
}
