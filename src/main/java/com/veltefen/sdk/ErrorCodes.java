/*
 * Int error codes grouped by hundreds: card type, activation, algorithm or data, PIN, card call,
 * Bluetooth, and 900 as the catch-all that encoding and JSON failures report.
 */
package com.veltefen.sdk;

public final class ErrorCodes {
	public final static int ERR_CARD_NOT_EID         = 100;  //卡片类型不符合
	public final static int ERR_CARD_NOT_NUB         = 101;  //操作对象不是金融卡
	public final static int ERR_CARD_UNACTIVATED     = 200;  //卡未激活
	public final static int ERR_PIN                  = 400;  //PIN码错误
	public final static int ERR_PIN_ISLOCK           = 401;  //PIN码锁住
	public final static int ERR_CARD_CALL            = 500;  //卡片调用错误
	public final static int ERR_BLE_INIT             = 600;  //蓝牙初始化错误
	public final static int ERR_BLE_NOT_CONNECTED    = 601;  //蓝牙未连接
	public final static int ERR_ALG_UNSUPPORTED      = 300;  //加密算法错误
	public final static int ERR_DATA_LENGTH       	 = 301;  //数据长度错误
	public final static int ERR_DATA_CONTENT      	 = 302;  //数据内容错误
	public final static int ERR_UNKNOW           	 = 900;
}
