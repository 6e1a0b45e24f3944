package com.veltefen.sdk;

import cn.telvotec.tools.bluetooth.ble.BleResult;
import cn.telvotec.tools.bluetooth.ble.IScanListener;

import com.decard.ble.cardreader.DcCardReader;

import java.util.List;

/**
 * Bluetooth reader discovery and connection. The DcCardReader from getDcCardReader can be passed
 * to EidCardFactory.getEidCardInstanceForBluetooth.
 */
public interface EidCardBlueTooth {
	
	/**
 *	扫描蓝牙读卡器
	 */
	void scanBleReader(long time, IScanListener scanfinish);
	
	/**
 *	关闭蓝牙读卡器扫描
	 */
	void stopScan();
	
	/**
 *	获取蓝牙设备列表
	 * @return 蓝牙设备列表
	 */
	List<BleResult> getBleList();
	
	
	/**
	 * 获取DcCardReader对象
	 * 
	 * @return DcCardReader对象
	 */
	DcCardReader getDcCardReader();
	
	
	/**
 *	连接蓝牙读卡器
	 * @param index 选择蓝牙列表的下标
	 * @throws EidCardException 
	 */
	void connectBleDevice(int index) throws EidCardException; 
	
	
	/**
 *	是否成功连接蓝牙读卡器
	 * @return true:连接成功,false:未连接成功
	 */
	boolean isConnected();

	/**
 *	蓝牙是否可用
	 */
	boolean isEnabled();

	/**
 *	断开蓝牙读卡器连接
	 */
	void doBleDisconnect();

	/**
	 * 添加到蓝牙列表中
	 * @param bleResult 蓝牙信息结果
	 */
	void addOne(BleResult bleResult);

	/**
	 * 判断蓝牙设备列表是否为空
	 * @return true:为空,false:不为空
	 */
	boolean isDevListEmpty();

	/**
	 * 清空蓝牙设备列表
	 */
	void clearAllDevices();
	
}
