package cn.telvotec.api;

import cn.telvotec.card.CardApi2;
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
import cn.telvotec.reader.CardReader;

/** The eID card as the SDK uses it: CardApi2's operations over one reader. Every call returns 0 or an error code. */
public class DeviceReader {
    private final CardApi2 api = new CardApi2();

    public DeviceReader(CardReader reader) {
        api.bindReader(reader);
    }

    public long openDevice() {
        return api.openCard();
    }

    public long closeDevice() {
        return api.closeCard();
    }

    /** 0 only for an eID card; a card without the eID application gives 0xE0120040. */
    public long iseIDCard(BoolResult result) {
        long ret = api.getBoolResult(result);
        if (ret == 0L && !result.result) {
            return 0xE0120040L;
        }
        return ret;
    }

    public long getFinancialCardInfo(FinancialCardInfo info) {
        return api.getFinancialInfo(info);
    }

    public long login(String pin, PinResult result) {
        return api.verifyPin(pin, result);
    }

    /** Drops the PIN verification. */
    public long logout() {
        return api.selectApplet();
    }

    public long getCardBankNO(StringResult number) {
        return api.getStringData(number);
    }

    public long getAbilityInfo(AbilityInfo ability) {
        return api.getAbility(ability);
    }

    public long hashInit(HashAlg alg, HashDataFrom from) {
        return api.beginHash(alg, from);
    }

    public long hashUpdate(byte[] data) {
        return api.updateHashData(data);
    }

    public long hashFinal(HashResult result) {
        return api.finishHash(result);
    }

    public long signInit(SignAlg alg, HashDataFrom from) {
        return api.beginSign(alg, from, false);
    }

    public long signUpdate(byte[] data) {
        return api.updateSignData(data);
    }

    public long signFinal(SignResult result) {
        return api.finishSign(result);
    }

    public long getCert(CertInfo info) {
        return api.signWithCert(info);
    }

    public long getSignAlgs(SignAlgList list) {
        return api.listSignAlgs(list);
    }
}
