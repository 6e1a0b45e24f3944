/*
 * Implements the eID card operations over a DeviceReader handed in by the caller. newInstance
 * stores that reader in a static field and reopens it. Every card method then calls the reader and
 * writes its return code to the public ret field, where 0 means success. sign runs login,
 * signInit, signUpdate, signFinal and logout in that order, and mac runs hashInit, hashUpdate and
 * hashFinal. mac closes the device on every exit past its calgId check, and sign does so on every
 * exit after a successful login. verifyPIN keeps its PinResult so that getPinNum can report the
 * retry count later.
 */
package com.veltefen.sdk.impl;

import android.util.Base64;

import cn.telvotec.api.DeviceReader;
import cn.telvotec.defines.AbilityInfo;
import cn.telvotec.defines.BoolResult;
import cn.telvotec.defines.CertInfo;
import cn.telvotec.defines.FinancialCardInfo;
import cn.telvotec.defines.HashAlg;
import cn.telvotec.defines.HashDataFrom;
import cn.telvotec.defines.HashResult;
import cn.telvotec.defines.PinResult;
import cn.telvotec.defines.SignAlg;
import cn.telvotec.defines.SignAlgList;
import cn.telvotec.defines.SignResult;
import cn.telvotec.defines.StringResult;

import com.veltefen.sdk.EidCard;
import com.veltefen.sdk.EidCardException;
import com.veltefen.sdk.ErrorCodes;
import com.veltefen.sdk.entity.VelteFenSignAlg;
import com.veltefen.sdk.utils.ConverterUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class EidCardImplForBlue implements EidCard {
    private static EidCardImplForBlue instance = new EidCardImplForBlue();
    private static DeviceReader deviceReader = null;

    /**
     * A single shared instance is returned. Any failure to open throws ERR_CARD_CALL instead.
     */
    public static EidCard newInstance(DeviceReader dr) throws EidCardException {
        if (!instance.openDevice(dr)) {
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }
        return instance;
    }

    protected boolean openDevice(DeviceReader dr) {
        // The reader is closed before it is opened, so an earlier session is ended first; an open
        // code of 0 counts as success.
        deviceReader = dr;
        deviceReader.closeDevice();
        return 0L == deviceReader.openDevice();
    }

    @Deprecated
    protected boolean closeDevice() {
        return 0L == deviceReader.closeDevice();
    }


    /**
     * Holds the return code of the latest DeviceReader call. Each method overwrites it, and it is
     * -1 until the first call.
     */
    public long ret = -1;


    @Override
    public boolean isEidCard() throws EidCardException {
        BoolResult result = new BoolResult();
        // Only the return code decides the answer: 0 gives true, any other code gives false, and
        // nothing is thrown.
        ret = deviceReader.iseIDCard(result);
        return 0 == ret;
    }

    @Override
    public boolean isFinancialICCard() throws EidCardException {
        FinancialCardInfo fci = new FinancialCardInfo();
        if (0 != (deviceReader.getFinancialCardInfo(fci))) {
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }
        return fci.isOK();
    }

    @Override
    public boolean isActivated() throws EidCardException {
        // A card counts as activated when its certificate can be read, because getCertInfo returns
        // null on any nonzero code.
        CertInfo ci = getCertInfo();
        return null != ci;
    }

    private PinResult lastPinResult = null;

    @Override
    public void verifyPIN(String pinCode) throws EidCardException {
        lastPinResult = new PinResult();
        ret = deviceReader.login(pinCode, lastPinResult);
        // The lock flag is read before the check because it chooses the error: a failed login on a
        // locked PIN gives ERR_PIN_ISLOCK, otherwise ERR_PIN.
        boolean isLock = lastPinResult.isLock;
        if (0 != ret) {
            if (isLock) {
                throw new EidCardException(ErrorCodes.ERR_PIN_ISLOCK, "");
            } else {
                throw new EidCardException(ErrorCodes.ERR_PIN, "");
            }
        }
    }

    @Override
    public String getCarrierNumber() throws EidCardException {
        StringResult sr = new StringResult();
        ret = deviceReader.getCardBankNO(sr);
        if (0 != ret) {
            throw new EidCardException(ErrorCodes.ERR_CARD_NOT_NUB, "获取卡号失败");
        }
        return sr.data;
    }

    @Override
    public String getCarrierId() throws EidCardException {
        try {
            // This check runs first, so a non-eID card fails with ERR_CARD_NOT_EID before the
            // ability data is read.
            if (!isEidCard()) {
                throw new EidCardException(ErrorCodes.ERR_CARD_NOT_EID, "非eID卡");
            }
            AbilityInfo abi = new AbilityInfo();
            ret = deviceReader.getAbilityInfo(abi);
            if (0 != ret) {
                throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
            }
            // getBASE64 gives null when idCarrier is null.
            return getBASE64(abi.idCarrier);
        } catch (EidCardException e) {
            // EidCardException passes through unchanged, while the next catch turns any other
            // Throwable into ERR_UNKNOW with its message.
            throw e;
        } catch (Throwable e) {
            throw new EidCardException(ErrorCodes.ERR_UNKNOW, e.getMessage());
        }

    }

    @Override
    public String getEidCertId() throws EidCardException {
        try {
            // When the certificate can't be read, ci is null. The getIssuer call then throws
            // NullPointerException, which the catch turns into ERR_UNKNOW.
            CertInfo ci = getCertInfo();
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            // Values are appended as returned, giving
            // {"eid_issuer":"…","eid_sn":"…","eid_issuer_sn":"…"}.
            sb.append("\"eid_issuer\":\"").append(ci.getIssuer()).append("\"");
            sb.append(",\"eid_sn\":\"").append(ci.getSN()).append("\"");
            sb.append(",\"eid_issuer_sn\":\"").append(ci.getIssuerSN()).append("\"");
            sb.append("}");
            return sb.toString();
        } catch (Throwable e) {
            if (e instanceof EidCardException) {
                throw (EidCardException) e;
            }
            throw new EidCardException(ErrorCodes.ERR_UNKNOW, e.getMessage());
        }
    }

    /**
     * 标准API，计算 MAC，calgId 须为 10
     */
    @Override
    public byte[] mac(byte[] input, int calgId) throws EidCardException {
        if (calgId != 10) {
            throw new EidCardException(ErrorCodes.ERR_ALG_UNSUPPORTED, "");
        }
        // Each of the three hash steps must return 0. On any failure the device is closed before
        // ERR_CARD_CALL is thrown.
        ret = deviceReader.hashInit(HashAlg.TEID_ALG_AUTO, HashDataFrom.EXTERNAL_AND_CARD);
        if (0 != ret) {
            deviceReader.closeDevice();
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }
        ret = deviceReader.hashUpdate(input);
        if (0 != ret) {
            deviceReader.closeDevice();
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }
        HashResult hr = new HashResult();
        ret = deviceReader.hashFinal(hr);
        if (0 != ret) {
            deviceReader.closeDevice();
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }
        // closeDevice is called on success as well, so every path out of the hash steps ends with
        // it.
        deviceReader.closeDevice();
        return hr.data;
    }

    /**
     * 签名
     * 标准接口 对传入的data签名（20: SHA1withRSA，21: SM3withSM2），并返回签名值
     */
    @Override
    public byte[] sign(String strPIN, byte[] input, int calgId) throws EidCardException {
        if (calgId != 20 && calgId != 21) {
            throw new EidCardException(ErrorCodes.ERR_ALG_UNSUPPORTED, "");
        }

        //login
        PinResult pinResult = new PinResult();
        // sign uses its own PinResult, so a sign call does not change what getPinNum reports. A
        // failed login throws before any close call.
        ret = deviceReader.login(strPIN, pinResult);
        boolean isLock = pinResult.isLock;
        if (0 != ret) {
            if (isLock) {
                throw new EidCardException(ErrorCodes.ERR_PIN_ISLOCK, "");
            } else {
                throw new EidCardException(ErrorCodes.ERR_PIN, "");
            }
        }

        //sign
        SignAlg alg = SignAlg.TEID_ALG_AUTO;
        // The guard above leaves only 20 or 21, so the TEID_ALG_AUTO default is always replaced.
        if (calgId == 20) {
            alg = SignAlg.TEID_ALG_SHA1_WITH_RSA;
        } else if (calgId == 21) {
            alg = SignAlg.TEID_ALG_SM3_WITH_SM2;
        }
        // A failure in any signing step, or in logout, closes the device and throws ERR_CARD_CALL.
        ret = deviceReader.signInit(alg, HashDataFrom.DEFAULT);
        if (0 != ret) {
            deviceReader.closeDevice();
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }
        ret = deviceReader.signUpdate(input);
        if (0 != ret) {
            deviceReader.closeDevice();
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }
        SignResult signResult = new SignResult();
        ret = deviceReader.signFinal(signResult);
        if (0 != ret) {
            deviceReader.closeDevice();
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }

        //logout
        ret = deviceReader.logout();
        if (0 != ret) {
            deviceReader.closeDevice();
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }
        deviceReader.closeDevice();
        return signResult.data;
    }

    @Override
    public String getIssuerOrg() throws EidCardException {
        AbilityInfo abi = new AbilityInfo();
        ret = deviceReader.getAbilityInfo(abi);
        if (0 != ret) {
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }
        // Turns every byte of issuerOrg into hex text.
        String issuerOrg = ConverterUtil.getHexString(abi.issuerOrg, abi.issuerOrg.length);
        return issuerOrg;
    }

    /**
     * Returns null instead of throwing when getCert fails; isActivated and getEidCertId rely on
     * this.
     */
    public CertInfo getCertInfo() {
        CertInfo ci = new CertInfo();
        ret = deviceReader.getCert(ci);
        if (0 != ret) {
            return null;
        }
        return ci;
    }

    /*
     * 获取SHA1摘要值
     */
    public static byte[] SHA1(byte[] dataSrc) {
        // Returns the 20-byte SHA-1 digest of dataSrc, or null if the platform has no SHA-1.
        try {
            // get a message digest object using the SHA-1 algorithm
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(dataSrc);
            // get the sha-1 digest
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
        }

        return null;
    }

    /**
     * NO_WRAP keeps the Base64 text on one line with no line breaks; null input gives null.
     */
    public String getBASE64(byte[] input) {
        if (null == input) {
            return null;
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    @Override
    public String getCarrierIdTen() throws EidCardException {
        AbilityInfo abi = new AbilityInfo();
        ret = deviceReader.getAbilityInfo(abi);
        if (0 != ret) {
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }
        byte[] org = abi.issuerOrg;
        byte[] no = abi.idCarrier;
        // Joins issuerOrg and then idCarrier into one array. For example, a 2-byte org and a
        // 3-byte id give 5 bytes, which become 8 Base64 characters.
        byte[] data = new byte[org.length + no.length];
        System.arraycopy(org, 0, data, 0, org.length);
        System.arraycopy(no, 0, data, org.length, no.length);
        return getBASE64(data);
    }

    @Override
    public String getPinNum() {
        // Returns null until verifyPIN has run. After that it returns the retry count from the
        // last login as text, e.g. 3 gives "3".
        if (lastPinResult == null) {
            return null;
        }
        return lastPinResult.retryNum + "";
    }

    @Override
    public List<VelteFenSignAlg> getSignList() throws EidCardException {
        SignAlgList sl = new SignAlgList();
        ret = deviceReader.getSignAlgs(sl);
        if (0 != ret) {
            throw new EidCardException(ErrorCodes.ERR_CARD_CALL, "");
        }
        List<VelteFenSignAlg> list = new ArrayList<VelteFenSignAlg>();
        for (int i = 0; i < sl.algList.size(); i++) {
            VelteFenSignAlg sa = new VelteFenSignAlg();
            sa.setSignAlgName(sl.algList.get(i).name());
            // Each algorithm's value must be decimal text. A non-numeric value throws
            // NumberFormatException, which is not wrapped in EidCardException.
            sa.setSignAlgValue(Integer.parseInt(sl.algList.get(i).getValue()));
            list.add(sa);
        }
        return list;
    }
}
