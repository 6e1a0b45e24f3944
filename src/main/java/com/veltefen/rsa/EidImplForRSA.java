/*
 * Builds a signed eID brokerage-account request. The card signs a colon-joined string after PIN
 * verification, and the card data, signature and Base64 fields are packed into JSON.
 * EidRSAEncrypt.eIDRSAForHK then adds a PKCS#10 request and a signature made with a software RSA
 * key pair. That key pair is a static field shared through the single instance: newInstance
 * generates a fresh 2048-bit pair, both request methods read it, and eIDSignCertificate nulls it
 * after signing, so newInstance must run again before either method is used next.
 */
package com.veltefen.rsa;

import android.util.Base64;

import com.veltefen.sdk.EidCard;
import com.veltefen.sdk.EidCardException;
import com.veltefen.sdk.ErrorCodes;
import com.example.eidhelper.Utils;

import java.io.UnsupportedEncodingException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EidImplForRSA implements EIDBrokerageAccount {
	/**
	 * Created eagerly, and every newInstance returns this same object, so the key pair is
	 * process-wide state.
	 */
	private static EidImplForRSA singleton = new EidImplForRSA();
	private static KeyPair keyPair;

	public static EIDBrokerageAccount newInstance() throws EidCardException {
		keyPair = generateKeyPair();
		return singleton;
	}

	private static KeyPair generateKeyPair() {
		KeyPairGenerator keyPairGen = null;
		try {
			keyPairGen = KeyPairGenerator.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		keyPairGen.initialize(2048, new SecureRandom());
		return keyPairGen.generateKeyPair();
	}

	@Override
	public JSONObject eIDBrokerageAccountForHK(EidCard card, String pin, String commonName,
			String orgCode, String name, String idNum) throws EidCardException {
	
		if(!card.isEidCard()){
			throw new EidCardException(ErrorCodes.ERR_CARD_NOT_EID, "");
		}
		
		// 待签名数据格式：bizTime:sequenceId:orgCode:commonName
		String sequenceId = UUID.randomUUID().toString();
		// For example, bizTime T, UUID U, orgCode O and commonName C give "T:U:O:C", which the
		// card signs and the JSON carries as Base64.
		String dataToSign = new StringBuilder().
		                    append(Utils.getBizTime()).append(":").
		                    append(sequenceId).append(":").
		                    append(orgCode).append(":").
		                    append(commonName).
		                    toString();

		byte[] dataToSignBytes = null;
		try {
			dataToSignBytes = dataToSign.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new EidCardException(ErrorCodes.ERR_UNKNOW, "");
		}

		// 运营商id
		String carrierId = null;
		// 证书id
		String certId = null;
		// 数字签名
		byte[] signedData = null;
		carrierId = card.getCarrierId();
		certId = card.getEidCertId();
		// The PIN is checked first so a wrong PIN fails here; sign also receives it, and algorithm
		// id 20 matches the "20" written to eidSignAlgorithm.
		card.verifyPIN(pin);
		signedData = card.sign(pin, dataToSignBytes, 20);

		// A null carrier id, cert id or signature is reported as ERR_CARD_CALL rather than being
		// written into the JSON.
		if (!Utils.isAllNotNull(carrierId, certId) || signedData == null) {
			throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
		}

		// 封装JSON	
		JSONObject obj = new JSONObject();
		try {
			obj.put("sequenceId", sequenceId);
			obj.put("appId", "YOUR_APP_ID");
			// 证件类型编码
			obj.put("idType", "01");
			// 用户姓名
			obj.put("name", name);
			// 证件号码
			obj.put("idnum", idNum);
			// 运营商ID
			obj.put("idCarrier", carrierId);
			// 待数字签名数据
			obj.put("dataToSign", Base64.encodeToString(dataToSignBytes, Base64.NO_WRAP));
			// 数字签名
			obj.put("eidSign", Base64.encodeToString(signedData, Base64.NO_WRAP));
			// 数字签名算法标识
			obj.put("eidSignAlgorithm", "20");
			// 证书id
			obj.put("eidCertId", certId);
			// 扩展域
			obj.put("extension", "");
		} catch (JSONException e) {
			throw new EidCardException(ErrorCodes.ERR_UNKNOW, "");
		}

		// Hands the filled JSON and the current static key pair on, so newInstance must have run
		// since the last eIDSignCertificate.
		return EidRSAEncrypt.eIDRSAForHK(obj, commonName, name, idNum, keyPair);

	}

	@Override
	public String eIDSignCertificate(String pbocAuthValue) throws EidCardException {
		String signature = null;
		signature = EidRSAEncrypt.sign(pbocAuthValue, keyPair.getPrivate().getEncoded());
        // Clearing the pair stops it from being reused, so calling again without newInstance fails
        // on a null key pair.
        keyPair = null;
        return signature;
	}
}
