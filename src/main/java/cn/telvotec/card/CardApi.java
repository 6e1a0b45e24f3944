package cn.telvotec.card;

import cn.telvotec.defines.AbilityInfo;
import cn.telvotec.defines.AppInfo;
import cn.telvotec.defines.BoolResult;
import cn.telvotec.defines.ByteResult;
import cn.telvotec.defines.CertInfo;
import cn.telvotec.defines.FinancialCardInfo;
import cn.telvotec.defines.HashAlg;
import cn.telvotec.defines.PinLenRange;
import cn.telvotec.defines.PinResult;
import cn.telvotec.defines.RandomLen;
import cn.telvotec.defines.StringResult;
import cn.telvotec.reader.CardReader;
import cn.telvotec.card.util.ByteUtil;
import cn.telvotec.card.util.DebugLog;
import cn.telvotec.card.types.KeyUsage;
import cn.telvotec.card.types.Role;
import cn.telvotec.card.types.SignBuffer;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.security.cert.X509Certificate;

/**
 * Every public call returns 0 on success or a non-zero error code. Output goes into the objects
 * the caller passes in. connectReader must succeed before any call that checks initialization.
 */
public class CardApi {
    private CardSession session = null;
    private ReaderSession readerSession = null;
    /**
     * Static, so one cached certificate is shared by every CardApi instance. It is returned only
     * for the session, buf and key it was read for; a read for others replaces it, resetCache
     * clears it, and release does not.
     */
    private static ArrayList<Byte> certCache = new ArrayList<Byte>();
    private static KeyUsage certCacheKey = null;
    private static byte[] certCacheBuf = null;
    private static CardSession certCacheSession = null;

    static {
        String name = CardApi.class.getName();
    }

    /**
     * Fills certFields only after every field has been read. On a null array or any parsing
     * exception it returns false and leaves certFields untouched.
     */
    private static boolean parseCertFields(byte[] certArray, CertFields certFields) {
        if (certArray == null) {
            return false;
        }
        try {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(certArray);
            // Naming the "BC" provider makes this throw when that provider is not installed; the
            // exception is caught below and reported as false. The java.security type is read
            // directly (JDK 17 has no javax.security.cert implementation); its version counts from
            // 1, so 1 is taken off to keep the 0-based mapping below.
            java.security.cert.X509Certificate oldCert = (java.security.cert.X509Certificate)
                    CertificateFactory.getInstance("X.509", "BC").generateCertificate(byteIn);
            //版本号
            int certVer = oldCert.getVersion() - 1;
            String certVersion = null;
            // Maps 0 to "v1", 1 to "v2" and 2 to "v3". Any other value is kept as its decimal
            // string, so 3 becomes "3".
            switch (certVer)
            {
                case 0:
                    certVersion = "v1";
                    break;
                case 1:
                    certVersion = "v2";
                    break;
                case 2:
                    certVersion = "v3";
                    break;
            };
            if (certVersion == null)
                certVersion = String.valueOf(certVer);

            // The Chinese locale affects the day-of-week name that the "E" pattern appends after
            // the time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E",
                    Locale.CHINA);
            String notBefore = dateFormat.format(oldCert.getNotBefore()); //证书起始有效期
            String notAfter = dateFormat.format(oldCert.getNotAfter()); //证书终止有效期
            // The serial is printed as lowercase hex with no leading zeros, e.g. 255 becomes "ff".
            String serialNumber = oldCert.getSerialNumber().toString(16); //证书序列号
            String sigAlgName = oldCert.getSigAlgName();
            String sigAlgOID = oldCert.getSigAlgOID(); //算法ID
            byte[] sigAlgParams = oldCert.getSigAlgParams(); //参数

            String subjectDN = oldCert.getSubjectDN().toString(); //和证书持有者名字一样
            String issuerDN = oldCert.getIssuerDN().toString(); //证书颁发者的名字

            certFields.version = certVersion;
            certFields.serialNumber = serialNumber;
            certFields.notBefore = notBefore;
            certFields.notAfter = notAfter;
            certFields.sigAlgOID = sigAlgOID;
            // A null algorithm name or null parameters become "", so these fields are never null
            // after a successful parse.
            certFields.sigAlgName = sigAlgName == null ? "" : sigAlgName;
            certFields.sigAlgParams = sigAlgParams != null ? ByteUtil.toHexString(sigAlgParams)
                    : "";
            certFields.issuerDN = issuerDN;
            certFields.subjectDN = subjectDN;
        }
        catch (Exception e) {
            DebugLog.log(e.toString());
            return false;
        }
        return true;
    }

    /**
     * Non-zero until connectReader has opened a session, and again after release has cleared it.
     */
    private long checkInitialized() {
        long ret = 0;
        if ((readerSession == null) || (session == null) || (session.reader == null))
        {
            return 3759276053L;
        }
        return ret;
    }

    private long checkStatus() {
        long ret = checkInitialized();
        if (0 != ret)
        {
            return ret;
        }
        return 0;
    }

    /**
     * Beyond the initialization check, this requires the session to report the card as
     * initialized. A failing initialize call returns its own code.
     */
    final long checkCardAvailable() {
        long ret = checkStatus();
        if (0 != ret)
        {
            return ret;
        }

        BoolResult isInit = new BoolResult();
        ret = session.initialize(isInit);
        if (0 != ret)
        {
            return ret;
        }

        if (!isInit.result)
        {
            return 3759276096L;
        }

        return ret;
    }

    //=========================================
    //Description:
    //     Release resources
    //Parameters:
    //     [IN] arg         [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //     0            OK
    //     others        This function may fail, and return a non-zero error code
    //=========================================

    public final long release(int arg) {
        // Only the initialization check is needed here, because release works even when no card is
        // available.
        long ret = checkInitialized();
        if (0 != ret) {
            return ret;
        }
        // The return value of close is not checked, and the references are cleared either way.
        // Later calls fail until connectReader is called again.
        session.close();
        session = null;
        readerSession = null;
        return 0L;
    }

    //=========================================
    //Description:
    //     Verify application PIN.
    //Parameters:
    //     [IN] pinRole     [in]  Specifies the application PIN role to be verified.
    //     [IN] pinCode     [in]  PIN code to be verified in ASCII string format.
    //     [OUT] pinResult   [in]  Return the PIN verify result.
    //     [IN] arg         [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //     0            Successful.
    //     Otherwise the function call fails.
    //=========================================
    public final long verifyPin(Role pinRole, String pinCode, PinResult pinResult, int arg) {
        // pinCode and pinResult are passed on unchecked.
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }

        return session.verifyPin(pinRole, pinCode, pinResult);
    }

    //=========================================
    //Description:
    //     Change application PIN.
    //Parameters:
    //     [IN] pinRole     [in]  Specifies the application PIN role to be changed.
    //     [IN] oldPinCode     [in]  The old PIN code in ASCII string format.
    //     [IN] newPinCode     [in]  The new PIN code to be changed set in ASCII string format.
    //     [OUT] pinResult   [in]  Return the change PIN result. It may be NULL.
    //     [IN] arg         [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //     0            Successful.
    //     Otherwise the function call fails.
    //=========================================
    public final long changePin(Role pinRole, String oldPinCode, String newPinCode,
                                    PinResult pinResult, int arg) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }

        // A throwaway result object is used so the session always receives a non-null pinResult.
        if (pinResult == null) {
            pinResult = new PinResult();
        }
        return session.changePin(pinRole, oldPinCode, newPinCode, pinResult);
    }

    //=========================================
    //Description:
    //     Get the capability of card.
    //Parameters:
    //     [IN/OUT] abilityInfo      [in,out]  Return the card capability information to AbilityInfo structure
    //     [Return value]
    //     0           Successful.
    //     Otherwise the function call fails.
    //=========================================
    public final long getAbility(AbilityInfo abilityInfo) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }

        if (abilityInfo == null)
        {
            return 3759276037L;
        }

        return session.getAbility(abilityInfo);
    }

    //=========================================
    //Description:
    //     Get the application information.
    //Parameters:
    //     [IN/OUT]    appInfo      [in,out]  AppInfo where application information will be saved.
    //    [Return value]
    //     0           Successful.
    //     Otherwise the function call fails.
    //=========================================
    public final long getAppInfo(AppInfo appInfo) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }

        if (appInfo == null)
        {
            return 3759276037L;
        }

        return session.getAppInfo(appInfo);
    }


    //=========================================
    //Description:
    //     Get smart card status.
    //Parameters:
    //     [OUT] cardStatus  [out]  Receives the card status.
    //     [Return value]
    //     0                       Successful
    //     other                   The function call failed.
    //=========================================
    public final long getCardStatus(BoolResult cardStatus) {
        // Uses checkStatus rather than checkCardAvailable, so a card that is not initialized is
        // still reported through cardStatus instead of failing.
        long ret = checkStatus();
        if (0 != ret)
        {
            return ret;
        }

        if (cardStatus == null)
        {
            return 3759276037L;
        }
        return session.initialize(cardStatus);
    }

    //=========================================
    //Description:
    //     Read bank card
    //Parameters:
    //      [IN/OUT] bankCardInfo  [in, out]  Receives the card type.
    //     [Return value]
    //     0           Successful.
    //     Otherwise the function call fails.
    //=========================================
    public final long readFinancialCardInfo(FinancialCardInfo bankCardInfo) {
        // No card-initialization check is made here, because this path talks to the card with raw
        // commands only.
        long ret = checkStatus();
        if (0 != ret)
        {
            return ret;
        }

        if (bankCardInfo == null)
        {
            return 3759276037L;
        }

        // The two PSE commands are tried in order, and the first one that succeeds moves on to the
        // application selects.
        String selectPSE1 = "00A404000E315041592E5359532E4444463031";
        String selectPSE2 = "00A404000E325041592E5359532E4444463031";

        // The order of these four commands sets the card type: index 0 to 3 map to debit, credit,
        // semi-credit and cash.
        String selectCMD1 = "00A4040008A000000333010101";
        String selectCMD2 = "00A4040008A000000333010102";
        String selectCMD3 = "00A4040008A000000333010103";
        String selectCMD4 = "00A4040008A000000333010106";

        String[] pse = new String[]{selectPSE1, selectPSE2};

        ByteResult outRespData1 = new ByteResult();
        ByteResult outSW1SW21 = new ByteResult();

        // Cleared first, so a failed read leaves bankCardInfo in its reset state.
        bankCardInfo.reset();

        byte[] inCmdCode;
        boolean isSucc = false;

        for (int i = 0; i < 2; ++i) {
            if (isSucc)
                break;
            String cmdCode = pse[i];
            inCmdCode = ByteUtil.hexToBytes(cmdCode);
            ret = session.sendApdu(inCmdCode, outRespData1, outSW1SW21);
            if (0 != ret)
            {
                // When the low 16 bits of the error are 0x6700, the same command is sent once more
                // with one trailing 00 byte. Any other error skips the retry.
                if (0x6700 == (ret & 0xFFFF))
                {
                    cmdCode += "00";
                    inCmdCode = ByteUtil.hexToBytes(cmdCode);
                    ret = session.sendApdu(inCmdCode, outRespData1, outSW1SW21);
                }
                if (0 != ret)
                {
                    if (i == 1)
                    {
                        return ret;
                    }

                    continue;
                }
            }

            String[] aid = new String[]{selectCMD1, selectCMD2, selectCMD3, selectCMD4};
            // The first application that answers without error sets the card type and ends both
            // loops.
            for (int j = 0; j < 4; ++j) {
                cmdCode = aid[j];
                inCmdCode = ByteUtil.hexToBytes(cmdCode);
                ret = session.sendApdu(inCmdCode, outRespData1, outSW1SW21);
                if (0 != ret)
                {
                    if (0x6700 == (ret & 0xFFFF))
                    {
                        cmdCode += "00";
                        inCmdCode = ByteUtil.hexToBytes(cmdCode);
                        ret = session.sendApdu(inCmdCode, outRespData1, outSW1SW21);
                    }
                    if (0 != ret)
                    {
                        if (j == 3)
                        {
                            // no application matched: stop searching and return the error
                            isSucc = true;
                            break;
                        }
                        continue;
                    }
                }
                bankCardInfo.setIsOK(true);
                if (j == 0) {
                    bankCardInfo.setCardType(FinancialCardInfo.CardType.TYPE_DEBIT_CARD);
                } else if (j == 1) {
                    bankCardInfo.setCardType(FinancialCardInfo.CardType.TYPE_CREDIT_CARD);
                } else if (j == 2) {
                    bankCardInfo.setCardType(FinancialCardInfo.CardType.TYPE_SEMI_CREDIT_CARD);
                } else if (j == 3) {
                    bankCardInfo.setCardType(FinancialCardInfo.CardType.TYPE_CASH_CARD);
                }

                isSucc = true;
                break;
            }
        }

        return ret;
    }

    //=========================================
    //Description:
    //     Initialize hash.
    //Parameters:
    //     [IN] hashAlg         [in]  Specifies the hash algorithm.
    //     [IN] arg             [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //     0            Successful.
    //     Otherwise the function call failed.
    //=========================================
    public final long initHash(HashAlg hashAlg, int arg) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }

        if (hashAlg == null)
        {
            return 3759276037L;
        }

        // The fixed value 12288 is always passed to the session, and arg is not used.
        return session.initHash(hashAlg, 12288);
    }

    //=========================================
    //Description:
    //     Compute hash data.
    //Parameters:
    //     [IN] hashAlg         [in]  Specifies the hash algorithm to be used to process hash data.
    //     [IN] data            [in]  Input data to be processed.
    //     [Return value]
    //     0      Successful.
    //     Otherwise the function call failed.
    //=========================================
    public final long computeHash(HashAlg hashAlg, byte[] data) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }

        if (hashAlg == null || data == null) {
            return 3759276037L;
        }

        return session.hashUpdate(hashAlg, data);
    }

    //=========================================
    //Description:
    //     Compute last hash input and return result digest.
    //Parameters:
    //     [IN] hashAlg         [in]  Specifies the hash algorithm to finalize digest.
    //     [IN] data            [in]  The last input data block to be processed.
    //     [OUT] hash           [out] Hash digest byte array result.
    //     [Return value]
    //     0      Successful.
    //     Others     The function call failed.
    //=========================================
    public final long computeHashResult(HashAlg hashAlg, byte[] data,
                                    ByteResult hash) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }

        // hash.data must already be a non-empty array before the call; a null or empty one is
        // rejected with the argument error.
        if (hashAlg == null || data == null || hash == null || hash.data == null || hash.data.length <= 0) {
            return 3759276037L;
        }

        return session.hashFinal(hashAlg, data, hash);
    }

    //=========================================
    //Description:
    //     PIN length range.
    //Parameters:
    //     [IN/OUT] pinLenRange         [in, out]  PIN length range.
    //     [IN] option         [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //     0   Successful
    //     Otherwise the function call fails.
    //=========================================
    public final long setPinLength(PinLenRange pinLenRange, int option) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }

        if (pinLenRange == null)
        {
            return 3759276037L;
        }

        // Fills pinLenRange from the session, and option is not used.
        return session.getPinLenRange(pinLenRange);
    }

    //=========================================
    //Description:
    //     Get random from card.
    //Parameters:
    //     [IN] randLen         [in]  random length
    //     [IN/OUT] out         [in, out]  The random to be returned.
    //     [IN] arg             [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //     0 Successful
    //     Otherwise the function call fails.
    //=========================================
    public final long generateRandom(RandomLen randLen, ByteResult out, int arg) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }

        if (randLen == null || out == null) {
            return 3759276037L;
        }

        // out.data is replaced only after a successful read; on failure it keeps its previous
        // value.
        ArrayList<Byte> outArray = new ArrayList<Byte>();
        ret = session.getRandom(randLen, outArray);
        if (0 != ret)
        {
            return ret;
        }

        out.data = new byte[outArray.size()];
        for (int i = 0; i < outArray.size(); ++i) {
            out.data[i] = outArray.get(i);
        }
        return ret;
    }

    //=========================================
    //Description:
    //     Read the card number of a financial card.
    //Parameters:
    //     [IN/OUT] number     [in, out]  Receives the card number.
    //     [IN] arg         [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //               0    OK
    //     Otherwise the function call fails.
    //=========================================
    public final long readCardNumber(StringResult number, int arg) {
        // Only the initialization check is made; no card-initialization check is done before the
        // raw commands.
        long ret = checkStatus();
        if (0 != ret)
        {
            return ret;
        }
        if (number == null) {
            return 3759276037L;
        }

        // Starts as "", so any failure path leaves an empty number rather than a stale one.
        number.data = "";

        ByteResult outRespData = new ByteResult();
        ByteResult outSW1SW2 = new ByteResult();
        byte[] inCmdCode;
        // Tried in order, and the loop stops at the first application that yields a non-empty
        // number.
        String[] selectCMD = new String[]{"00A4040008A000000333010101", "00A4040008A000000333010102",
                "00A4040008A000000333010106"};
        for (int j = 0; j < 3; ++j) {
            String cmdCode = selectCMD[j];
            inCmdCode = ByteUtil.hexToBytes(cmdCode);
            ret = session.sendApdu(inCmdCode, outRespData, outSW1SW2);
            if (0 != ret)
            {
                continue;
            }

            cmdCode = "00B2010C00";
            inCmdCode = ByteUtil.hexToBytes(cmdCode);
            ret = session.sendApdu(inCmdCode, outRespData, outSW1SW2);
            if (0 != ret)
            {
                continue;
            }

            String str = ByteUtil.toHexString(outRespData.data);
            String pos = "57";
            // The hex string is searched for "57". The next two hex digits give a length in bytes,
            // which is then read as hex digits.
            int idx = str.indexOf(pos);
            while (idx != -1 && idx % 2 != 0)
                idx = str.indexOf(pos, idx + 1);
            if (-1 != idx && idx + 4 <= str.length())
            {
                String lenStr = str.substring(idx + 2, idx + 4);
                // Example: "57" followed by "10" gives len 16, so 32 hex digits are read. Lengths
                // above 20 skip this application.
                int len = Integer.valueOf(lenStr, 16);
                if (len > 20 || idx + 4 + len * 2 > str.length())
                {
                    continue;
                }

                // The digits before the first "D" become the number; if there is no "D", the
                // number stays empty.
                String afterStr = str.substring(idx + 4, idx + 4 + len * 2);
                pos = "D";
                idx = afterStr.indexOf(pos);
                if (-1 != idx)
                {
                    number.data = afterStr.substring(0, idx);
                }
            }

            if (number.data.equals(""))
            {
                // Second record, read only when the first gave no number. Here tag "5A" is
                // searched for and the digits before the first "F" are kept.
                cmdCode = "00b2011c00";
                inCmdCode = ByteUtil.hexToBytes(cmdCode);
                ret = session.sendApdu(inCmdCode, outRespData, outSW1SW2);
                if (0 != ret)
                {
                    continue;
                }

                str = ByteUtil.toHexString(outRespData.data);
                pos = "5A";
                idx = str.indexOf(pos);
                while (idx != -1 && idx % 2 != 0)
                    idx = str.indexOf(pos, idx + 1);
                if (-1 != idx && idx + 4 <= str.length())
                {
                    String lenStr = str.substring(idx + 2, idx + 4);
                    int len = Integer.valueOf(lenStr, 16);
                    if (len > 20 || idx + 4 + len * 2 > str.length())
                    {
                        continue;
                    }

                    String afterStr = str.substring(idx + 4, idx + 4 + len * 2);
                    pos = "F";
                    idx = afterStr.indexOf(pos);
                    if (-1 != idx) {
                        number.data = afterStr.substring(0, idx);
                    }
                }
            }
            if (!number.data.equals(""))
                break;
        }

        // Returns the code of the last command sent. This can be 0 with number.data still "" when
        // neither tag was found.
        return ret;
    }

    //=========================================
    //Description:
    //     Connect reader.
    //Parameters:
    //     [IN] reader          [in]  The reader to connect.
    //     [Return value]
    //      0    Connected to the reader successfully.
    //     Otherwise                    The function call failed.
    //=========================================
    public final long connectReader(CardReader reader) {
        if (reader == null) {
            return 3759276037L;
        }

        // Replaces any previous reader and card sessions.
        if (session != null) {
            session.close();
        }
        readerSession = new ReaderSession(reader);
        session = readerSession.open();
        // If open fails, session stays null, so every later initialization check keeps failing.
        if (session == null)
        {
            return 3759276035L;
        }

        return 0L;
    }


    //=========================================
    //Description:
    //     Process data with the key of the specified usage.
    //Parameters:
    //     [IN] buf       Input data to be processed.
    //     [IN] key     Usage of the key to be used.
    //     [IN/OUT] keyLen     Buffer for the processed data.
    //     [IN] arg         [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //     0             Successful
    //     Otherwise the function call fails.
    //=========================================
    public final long processData(byte[] buf, KeyUsage key,
                                  SignBuffer keyLen, int arg) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }

        // Only the output buffer is checked; buf and key are passed to the session as they are.
        if (keyLen == null) {
            return 3759276037L;
        }
        return session.signHash(buf, key, keyLen);
    }

    //=========================================
    //Description:
    //    Read the certificate of the key with the specified usage.
    //    The certificate is cached after the first successful read.
    //Parameters:
    //    [IN] buf        Input data to be processed.
    //    [IN] key        Usage of the key whose certificate is read.
    //    [IN/OUT] out        Receives the certificate data.
    //    [IN] arg             [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //    [Return value]
    //      0                  Successful
    //    Otherwise the function call fails.
    //=========================================
    public final long processDataResult(byte[] buf, KeyUsage key,
                                        ByteResult out, int arg) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }
        if (buf == null || buf.length == 0 || key == null || out == null) {
            return 3759276037L;
        }

        // Read from the card while the cache is empty or was filled for another buf, key or
        // session. Otherwise later calls return the same bytes, until resetCache clears it.
        if (certCache.size() == 0 || !key.equals(certCacheKey) || certCacheSession != session
                || !Arrays.equals(certCacheBuf, buf)) {
            certCache.clear();
            ret = session.readCertificate(buf, key, certCache);
            if (0 != ret)
            {
                certCache.clear();
                return ret;
            }
            certCacheKey = key;
            certCacheBuf = buf.clone();
            certCacheSession = session;
        }

        // A fresh array is created on every call, so callers never share the cache list.
        out.data = new byte[certCache.size()];
        for (int i = 0; i < certCache.size(); ++i) {
            out.data[i] = certCache.get(i);
        }
        return ret;
    }

    //=========================================
    //Description:
    //     Read certificate and parse content
    //Parameters:
    //     [IN] buf          [in]  Input data to be processed.
    //     [IN] key          [in]  Usage of the key whose certificate is read.
    //     [IN/OUT] certInfo      [in,out]  Information to be returned in a structure
    //     [Return value]
    //      0                Successfully read certificate and parse certificate information.
    //     Otherwise the function call fails.
    //=========================================
    public final long parseCertificate(byte[] buf, KeyUsage key, CertInfo certInfo) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }
        if (buf == null || buf.length == 0 || certInfo == null) {
            return 3759276037L;
        }

        ByteResult cert = new ByteResult();
        // Goes through the cached read, so the parsed certificate is the cached one.
        ret = processDataResult(buf, key, cert, 0);
        if (0 != ret)
        {
            return ret;
        }

        CertFields certFields = new CertFields();
        boolean isSucc = CardApi.parseCertFields(cert.data, certFields);
        if (!isSucc)
        {
            return 3759276115L;
        }
        certInfo.setSN(certFields.serialNumber);
        certInfo.setVersion(certFields.version);
        certInfo.setNotBefore(certFields.notBefore);
        certInfo.setNotAfter(certFields.notAfter);
        certInfo.setSigAlgName(certFields.sigAlgName);
        certInfo.setSigAlgOID(certFields.sigAlgOID);
        certInfo.setSigAlgParams(certFields.sigAlgParams);

        String issuerDN = certFields.issuerDN;
        String subjectDN = certFields.subjectDN;

        // The issuer DN is split on commas, and fewer than two parts is reported as an error.
        String[] issuerDNFields = issuerDN.split(",");
        if (issuerDNFields.length < 2)
        {
            return 3759276116L;
        }

        String strISN = "";
        String strIssuer = "";
        // When a key appears more than once, the last occurrence wins. Example: "CN=Test CA,
        // SERIALNUMBER=123" gives issuer "Test CA" and issuer SN "123".
        for (int i = 0; i < issuerDNFields.length; ++i)
        {
            String[] subFields = issuerDNFields[i].split("=");

            if (subFields[0].trim().equalsIgnoreCase("CN"))
            {
                strIssuer = subFields[1].trim();
            }

            if (subFields[0].trim().equalsIgnoreCase("OID.2.5.4.5"))
            {
                strISN = subFields[1].trim();
            }
            else if (subFields[0].trim().equalsIgnoreCase("SERIALNUMBER"))
            {
                strISN = subFields[1].trim();
            }
        }
        // If no CN or serial part is found, the whole issuer DN is used instead.
        if (strIssuer.length() <= 0)
        {
            strIssuer = issuerDN;
        }
        if (strISN.length() <= 0)
        {
            strISN = issuerDN;
        }

        certInfo.setIssuer(strIssuer);
        certInfo.setIssuerSN(strISN);

        String[] subjectDNFields = subjectDN.split(",");
        if (subjectDNFields.length <= 0)
        {
            return 3759276117L;
        }

        String strSubject = "";
        for (int i = 0; i < subjectDNFields.length; ++i) {

            String str = subjectDNFields[i];
            int idx = str.indexOf("=");
            if (idx == -1)
            {
                continue;
            }
            String tmpStr = str.substring(0, idx);
            // The key is taken before trimming, so a one-letter leading key such as "C" is
            // skipped. The key of a later part includes its leading space.
            if (tmpStr.length() < 2)
            {
                continue;
            }

            if (tmpStr.trim().equalsIgnoreCase("CN"))
            {
                // The value is everything after the first "=", trimmed, from the last CN part.
                strSubject = subjectDNFields[i].substring(idx + 1).trim();
            }
        }
        if (strSubject.length() > 0)
        {
            certInfo.setSubject(strSubject);
        }
        else
        {
            certInfo.setSubject(subjectDN);
        }

        return ret;
    }

    //=========================================
    //Description:
    //     Encrypt data.
    //Parameters:
    //     [IN] buf          [in]  Input data to be processed.
    //     [IN] len          [in]  Ignored in this version.
    //     [IN] keyAlg        [in]  Usage of the key to be used.
    //     [IN] iv        [in]  Initial vector.
    //     [OUT] out          [out] Output data.
    //     [IN] arg         [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //     0                 Successful.
    //     Otherwise the function call fails.
    //=========================================
    public final long encryptBlock(byte[] buf, boolean len, KeyUsage keyAlg,
                                   byte[] iv, byte[] out, int arg) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }
        // len is ignored, and false is always passed to the session.
        ArrayList<Byte> dst = ByteUtil.toByteList(iv);
        ArrayList<Byte> dstOut = new ArrayList<Byte>();
        ret = session.signData(buf, false, keyAlg, dst, dstOut);
        if (ret != 0)
        {
            return ret;
        }

        // A null out is allowed only when the session produced no bytes.
        if (out == null && dstOut.size() > 0)
        {
            return 3759276037L;
        }
        if (out != null && out.length < dstOut.size())
        {
            return 3759276037L;
        }

        // Output is copied to the start of out; any bytes past dstOut.size() keep their old
        // values.
        for (int i = 0; i < dstOut.size(); ++i) {
            out[i] = dstOut.get(i);
        }

        return ret;
    }

    //=========================================
    //Description:
    //     Reopen the card session and clear the cached certificate.
    //     [Return value]
    //     0            Success.
    //     Otherwise the function call fails.
    //=========================================
    public final long resetCache() {
        long ret = checkStatus();
        if (0 != ret)
        {
            return ret;
        }

        // The session is reopened before the cache is cleared. If reopening fails, the cached
        // certificate is kept.
        ret = session.open();
        if (0 != ret)
        {
            return ret;
        }

        if (certCache != null && certCache.size() > 0) {
            certCache.clear();
        }

        return 0L;
    }

    //=========================================
    //Parameters:
    //     [IN] arg         [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //     0           Success.
    //     Otherwise the function call fails.
    //=========================================
    public final long getCardInfo(int arg) {
        long ret = checkInitialized();
        if (0 != ret)
        {
            return ret;
        }

        // Passes through to the session reset after only the initialization check.
        return session.reset();
    }

    //=========================================
    //Description:
    //     Decrypt data.
    //Parameters:
    //     [IN] buf          [in]  Input data to be processed. Must not be NULL.
    //     [IN] len          [in]  Ignored in this version.
    //     [IN] keyAlg        [in]  Usage of the key to be used.
    //     [IN] iv        [in]  Initial vector.
    //     [OUT] out          [out] Output data. Must not be NULL.
    //     [IN] arg         [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //     0                 Successful.
    //     Otherwise the function call fails.
    //=========================================
    public final long decryptBlock(byte[] buf, boolean len, KeyUsage keyAlg,
                                   byte[] iv, byte[] out, int arg) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }
        if (buf == null)
        {
            return 3759276037L;
        }
        ArrayList<Byte> dst = ByteUtil.toByteList(iv);
        ArrayList<Byte> dstOut = new ArrayList<Byte>();
        ret = session.decryptData(buf, true, keyAlg, dst, dstOut);
        if (ret != 0)
        {
            return ret;
        }

        // Unlike encryptBlock, out must be non-null here even when no bytes are produced.
        if (out == null || out.length < dstOut.size())
        {
            return 3759276037L;
        }

        for (int i = 0; i < dstOut.size(); ++i) {
            out[i] = dstOut.get(i);
        }

        return ret;
    }

    //=========================================
    //Parameters:
    //     [IN] arg         [in]  It is a reserved parameter which can be set to any value, and ignored in this version.
    //     [Return value]
    //     0           Success.
    //     Otherwise the function call fails.
    //=========================================
    public final long getCardVersion(int arg) {
        long ret = checkInitialized();
        if (0 != ret)
        {
            return ret;
        }

        // Calls the session lock after only the initialization check; arg is not used.
        return session.lock();
    }

    //=========================================
    //Note: arg  is a reserved parameter which can be set to any value, and ignored in this version.
    //=========================================
    public final long getCardSerial(int arg) {
        long ret = checkInitialized();
        if (0 != ret)
        {
            return ret;
        }

        // Calls the session unlock after only the initialization check; arg is not used.
        return session.unlock();
    }

    //=========================================
    //Note: arg  is a reserved parameter which can be set to any value, and ignored in this version.
    //=========================================
    public final long getDeviceInfo(int arg) {
        long ret = checkCardAvailable();
        if (0 != ret)
        {
            return ret;
        }
        // Requires an available card, then returns the session's release result.
        return session.release();
    }

    //Note: option  is a reserved parameter which can be set to any value, and ignored in this version.
    public final long getBasicInfo(int option) {
        long ret = checkStatus();
        if (0 != ret)
        {
            return ret;
        }
        // Closes the card session but keeps the references, so checkInitialized still passes
        // afterwards.
        return session.close();
    }

}
