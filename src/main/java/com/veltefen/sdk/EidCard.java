package com.veltefen.sdk;

import com.veltefen.sdk.entity.VelteFenSignAlg;

import java.util.List;

/**
 * EidImplForRSA calls isEidCard, getCarrierId, getEidCertId, verifyPIN and then sign with
 * algorithm id 20, in that order. Failures propagate as EidCardException.
 */
public interface EidCard {

	/**
 *	判断是否是eid金融卡
	 * @return true:是eid金融卡,false:不是eid金融卡
	 * @throws EidCardException 
	 */
	boolean isEidCard() throws EidCardException;
	
	/**
	 * 验证pin码
	 * @param pin pin码
	 * @throws EidCardException 
	 */
	void verifyPIN(String pin) throws EidCardException;
	
	/**
	 * pin码错误的次数
	 * @return pin码错误的次数
	 */
	String getPinNum();
	
	/**
	 * 签名
	 * @param pin pin码
	 * @param text plainText
	 * @param signAlgId signAlgId
	 * @return 签名数据
	 * @throws EidCardException 
	 */
	byte[] sign(String pin, byte[] text, int signAlgId) throws EidCardException;
	
	/**
	 * MAC
	 * @param text plainText
	 * @param signAlgId signAlgId
	 * @return MAC数据
	 * @throws EidCardException 
	 */
	byte[] mac(byte[] text, int signAlgId) throws EidCardException;
	

	/**
		* 获取卡片发行机构
	 * @return 发行机构
	 */
	String getIssuerOrg() throws EidCardException;
	
	
	/**
	 * 获取银行的eid证书id
	 * @return 证书id
	 */
	String getEidCertId() throws EidCardException;
	

	/**
	 * 卡片是否激活
	 * @return true:卡片已激活，false,卡片未激活
	 * @throws EidCardException 
	 */
	boolean isActivated() throws EidCardException;
	

	/**
	 * 获取运营商证书id
	 * @return 运营商id
	 */
	String getCarrierId() throws EidCardException;
	
	
	String getCarrierNumber() throws EidCardException;
	
	/**
	 * 获取运营商id（模10方式）
	 * @return 运营商id
	 */
	String getCarrierIdTen() throws EidCardException;
	
	
	/**
	 * 获取是否是有金融功能的IC卡
	 * @return true:有金融功能的IC卡，false:不是有金融功能的IC卡
	 */
	boolean isFinancialICCard() throws EidCardException;

	/**
	 * 签名算法列表
	 * @return 签名算法列表
	 */
	List<VelteFenSignAlg> getSignList() throws EidCardException, Exception;

	
}
