package com.veltefen.rsa;

import android.util.Base64;

import com.veltefen.sdk.EidCardException;
import com.veltefen.sdk.ErrorCodes;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;

/**
 * RSA helpers that build the PKCS#10 request and the key-possession signature added to the request
 * JSON.
 */
public class EidRSAEncrypt {
	
	/**
	 * privateKeySrc must be a PKCS#8 encoding and pbocAuthValue a hex string, e.g. "0A1B" signs
	 * the two bytes 0x0A 0x1B. Any failure, including bad hex, becomes ERR_UNKNOW without its
	 * cause. The result is Base64 without line breaks.
	 */
	public static String sign(String pbocAuthValue, byte[] privateKeySrc) throws EidCardException {
		String signature = null;
		try {
	        // Rebuild the private key from its PKCS#8 encoding
	        PKCS8EncodedKeySpec keyspec = new PKCS8EncodedKeySpec(privateKeySrc);
	        PrivateKey Key = KeyFactory.getInstance("RSA").generatePrivate(keyspec);
	        Signature sign = Signature.getInstance("SHA256WithRSA");//Generate a signature objects.Object that uses the specified signature algorithm to generate a signature
	        sign.initSign(Key);//Final signature initialization operations according to the supplied signature options and key，实例化一个用指定的 privateKey 对数据进行签名过程的 Signature 对象
	        sign.update(Hex.decode(pbocAuthValue));//Update the bytes to be signed or verified,Updates the data to sign or verify，使用指定的 byte 数组更新要用于签名或验证的数据
	        signature = Base64.encodeToString(sign.sign(), Base64.NO_WRAP);
	        return signature;
		} catch (Exception e) {
			throw new EidCardException(ErrorCodes.ERR_UNKNOW, "");
		}
    }

	/**
	 * Hashes the Base64 text of the UTF-8 bytes, not the input itself. For example, "ab" becomes
	 * "YWI=", whose four ASCII bytes are hashed into 64 uppercase hex characters. Returns "" if
	 * encoding fails.
	 */
	private static String sha256Hex(String source) {
	   String ds="";
		try {
			byte[] orgByte = source.getBytes("UTF-8");
			String b64 = new String(Base64.encodeToString(orgByte, Base64.NO_WRAP));
			byte[] d = sha256(b64.getBytes("UTF-8"));
			ds = toHexString(d);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ds;
	}

	private static byte[] sha256(byte[] data) {
		try {
			// Passes a BouncyCastle instance directly, so the digest does not depend on registered
			// providers. A failure here is a RuntimeException; eIDRSAForHK turns it into
			// ERR_UNKNOW.
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-256", new BouncyCastleProvider());
			byte[] digestRes = messageDigest.digest(data);
			return digestRes;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("不支持的算法:" + "SHA-256");
		}
	}

	private static String toHexString(byte[] b) {
		String hexString = "";
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF keeps negative bytes from sign-extending: 0xAB gives "ab", not
			// "ffffffab". Single digits are zero-padded below, so 0x0F gives "0f".
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hexString += "0" + hex;
			} else {
				hexString += hex;
			}
		}
		return hexString.toUpperCase();
	}
	
	/**
	 * Adds prikey_sign, p10 and pubkey_algorithm to obj and returns that same object. Every
	 * failure is reported as ERR_UNKNOW.
	 */
	public static JSONObject eIDRSAForHK(JSONObject obj, String pbocAuthValue, String commonName, String orgCode, KeyPair keyPair) throws EidCardException {
		
		String p10 = null;
		try {
			String company = EidRSAEncrypt.sha256Hex(orgCode);
			String digestName = "SHA256WithRSA";
			// X500Principal parses this string, so a commonName containing DN separators such as
			// "," or "=" changes the subject or makes it throw.
			String subj = "CN=" + commonName + ",O=eidlink.com,OU=" + company + ",C=CN";
			// Registering a provider that is already installed does nothing, so repeated calls do
			// not stack providers.
			Security.addProvider(new BouncyCastleProvider());
			PKCS10CertificationRequest p10Request = new PKCS10CertificationRequest(digestName, new X500Principal(subj), keyPair.getPublic(), null, keyPair.getPrivate());//PKCS10CertificationRequest(String signatureAlgorithm, X500Principal subject,PublicKey key, ASN1Set attributes, PrivateKey signingKey)使用指定的主题名、公钥及属性从新实例化一个 PKCS10CertificationRequest 对象

		   byte[] p10Data = p10Request.getEncoded();//A Certificate Request Message consists of three parts: a Certification Request information (CertificationRequestInfo) block,a signature algorithm identifier (signatureAlgorithm) and a digital signature on the certification request information block sealed with the subject's private key
		   p10 = Base64.encodeToString(p10Data, Base64.NO_WRAP);
			
			String signature = sign(pbocAuthValue,keyPair.getPrivate().getEncoded());
			obj.put("prikey_sign", signature);
			obj.put("p10", p10);
			// 公钥算法标识
			obj.put("pubkey_algorithm", 30);
		} catch (Exception e) {
			throw new EidCardException(ErrorCodes.ERR_UNKNOW, "");
		}
		return obj;
	}
	

	
}
