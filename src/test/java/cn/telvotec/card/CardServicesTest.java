/*
 * Each test taps an EidCardStandIn through the ShadowCardIsoDep shadow to get a Tag, wraps its
 * IsoDep in an NFCReader and drives the card API with it, reading 0L as success. Results are
 * checked against the card object's fields or computed independently with JCA or BouncyCastle's
 * SM3 and SM2 classes. Most tests go through open and CardApi2; one uses ReaderSession and
 * CardSession directly and one uses CardApi and its certificate cache. Each test builds its own
 * card, so state such as PIN tries does not carry between tests.
 */
package cn.telvotec.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import cn.telvotec.card.types.KeyUsage;
import cn.telvotec.card.types.Role;
import cn.telvotec.card.util.ByteUtil;
import cn.telvotec.defines.AbilityInfo;
import cn.telvotec.defines.AppInfo;
import cn.telvotec.defines.BoolResult;
import cn.telvotec.defines.ByteResult;
import cn.telvotec.defines.CertInfo;
import cn.telvotec.defines.FinancialCardInfo;
import cn.telvotec.defines.HashAlg;
import cn.telvotec.defines.HashDataFrom;
import cn.telvotec.defines.HashResult;
import cn.telvotec.defines.PinLenRange;
import cn.telvotec.defines.PinResult;
import cn.telvotec.defines.RandomLen;
import cn.telvotec.defines.SignAlg;
import cn.telvotec.defines.SignResult;
import cn.telvotec.defines.StringResult;
import cn.telvotec.reader.impl.NFCReader;

import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.MessageDigest;
import java.security.Security;
import java.security.Signature;
import java.util.ArrayList;

import standin.eid.EidCardStandIn;
import standin.eid.ShadowCardIsoDep;

/** The card services through CardApi2 (as DeviceReader calls them), over NFC to the card stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class, application = android.app.Application.class)
public class CardServicesTest {
    /**
     * The fixed message that the tests hash, sign and verify.
     */
    private static final byte[] DATA = "eID card services".getBytes();

    @BeforeClass
    public static void provider() {
        // Registered once for the class, before any test runs.
        Security.addProvider(new BouncyCastleProvider());
    }

    private static CardApi2 open(EidCardStandIn card) {
        // The intent returned by tap carries the Tag under EXTRA_TAG, as an NFC discovery intent
        // does.
        Tag tag = ShadowCardIsoDep.tap(card).getParcelableExtra(NfcAdapter.EXTRA_TAG);
        CardApi2 api = new CardApi2();
        // The reader is bound before the card is opened; both calls must return 0 for a test to
        // start.
        assertEquals(0L, api.bindReader(new NFCReader(IsoDep.get(tag))));
        assertEquals(0L, api.openCard());
        return api;
    }

    @Test
    public void abilityAppInfoPinRangeAndRandom() {
        EidCardStandIn card = new EidCardStandIn(false, "00");
        CardApi2 api = open(card);
        AbilityInfo ability = new AbilityInfo();
        assertEquals(0L, api.getAbility(ability));
        assertArrayEquals(card.issuerOrg, ability.issuerOrg);
        assertArrayEquals(card.idCarrier, ability.idCarrier);
        assertEquals(0x0101, ability.shFileSystemVer);
        AppInfo app = new AppInfo();
        assertEquals(0L, api.getAppInfo(app));
        assertTrue(app.version.isVer2_0());
        assertEquals("Stand-in", app.developer);
        PinLenRange range = new PinLenRange();
        assertEquals(0L, api.getPinLenRange(range));
        assertEquals(6, range.minLen);
        assertEquals(12, range.maxLen);

        ByteResult random = new ByteResult();
        assertEquals(0L, api.getRandom(RandomLen.TEID_LENGTH_8, random));
        assertEquals(8, random.data.length);
        // A card built with "00" answers a 16-byte request with this nonzero code, while one built
        // with "01" returns 16 bytes. The same result object is reused for both calls.
        assertEquals(0xE0110052L, api.getRandom(RandomLen.TEID_LENGTH_16, random));
        CardApi2 api16 = open(new EidCardStandIn(false, "01"));
        assertEquals(0L, api16.getRandom(RandomLen.TEID_LENGTH_16, random));
        assertEquals(16, random.data.length);
    }

    @Test
    public void pinTriesLockAndChange() {
        EidCardStandIn card = new EidCardStandIn(false, "00");
        CardApi2 api = open(card);
        PinResult result = new PinResult();
        // A wrong PIN returns a nonzero code and reports 2 tries left.
        assertEquals(0xE01063C2L, api.verifyPin("000000", result));
        assertEquals(2, result.retryNum);
        assertEquals(0L, api.verifyPin("123456", result));
        assertEquals(0L, api.changePin("123456", "654321", result));
        // The change reaches the card object itself.
        assertEquals("654321", card.pin());
        api.verifyPin("111111", result);
        api.verifyPin("111111", result);
        // Three wrong tries after the change leave the third one failing with isLock set; the
        // return codes of the first two are not checked.
        assertNotEquals(0L, api.verifyPin("111111", result));
        assertTrue(result.isLock);
        // Once locked, even the correct new PIN is refused.
        assertNotEquals(0L, api.verifyPin("654321", result));
        assertTrue(result.isLock);
    }

    @Test
    public void hashInSoftwareAndOnTheCard() throws Exception {
        CardApi2 api = open(new EidCardStandIn(false, "00"));
        HashResult hash = new HashResult();
        // With EXTERNAL data and SHA-256, the result must equal a plain JCA digest of DATA.
        assertEquals(0L, api.beginHash(HashAlg.TEID_ALG_SHA256, HashDataFrom.EXTERNAL));
        api.updateHashData(DATA);
        assertEquals(0L, api.finishHash(hash));
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(DATA), hash.data);

        byte[] big = new byte[600];
        for (int i = 0; i < big.length; i++) {
            // The cast wraps, so the bytes run 0 to 255 and begin again at index 256.
            big[i] = (byte) i;
        }
        // AUTO settles on SM3 for this card, as hash.alg confirms below. The two updates must hash
        // as one stream, big and then DATA, to match the software SM3 over both.
        assertEquals(0L, api.beginHash(HashAlg.TEID_ALG_AUTO, HashDataFrom.EXTERNAL_AND_CARD));
        assertEquals(0L, api.updateHashData(big));
        assertEquals(0L, api.updateHashData(DATA));
        assertEquals(0L, api.finishHash(hash));
        SM3Digest sm3 = new SM3Digest();
        sm3.update(big, 0, big.length);
        sm3.update(DATA, 0, DATA.length);
        byte[] expected = new byte[32];
        sm3.doFinal(expected, 0);
        assertEquals(HashAlg.TEID_ALG_SM3, hash.alg);
        assertArrayEquals(expected, hash.data);

        // SHA-1 with EXTERNAL_AND_CARD must match a software SHA-1 of DATA.
        assertEquals(0L, api.beginHash(HashAlg.TEID_ALG_SHA1, HashDataFrom.EXTERNAL_AND_CARD));
        api.updateHashData(DATA);
        assertEquals(0L, api.finishHash(hash));
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(DATA), hash.data);
    }

    private static SignResult sign(CardApi2 api, SignAlg alg, String pin) {
        // The PIN is verified before each signature, and DATA is fed through begin, update and
        // finish with the DEFAULT data source.
        assertEquals(0L, api.verifyPin(pin, new PinResult()));
        SignResult result = new SignResult();
        assertEquals(0L, api.beginSign(alg, HashDataFrom.DEFAULT, false));
        assertEquals(0L, api.updateSignData(DATA));
        assertEquals(0L, api.finishSign(result));
        return result;
    }

    private static boolean cardVerifies(CardApi2 api, SignResult signature, byte[] data) {
        BoolResult ok = new BoolResult();
        // Only beginVerify is asserted, so a rejected signature shows as a false result rather
        // than a failed assertion.
        assertEquals(0L, api.beginVerify(signature, HashDataFrom.EXTERNAL, false));
        api.updateSign(data);
        api.finishVerify(ok);
        return ok.result;
    }

    @Test
    public void signAndVerifyRsaAndSm2() throws Exception {
        EidCardStandIn rsaCard = new EidCardStandIn(false, "00");
        CardApi2 api = open(rsaCard);
        SignResult rsa = sign(api, SignAlg.TEID_ALG_SHA1_WITH_RSA, rsaCard.pin());
        Signature check = Signature.getInstance("SHA1withRSA");
        // The RSA signature is checked with SHA1withRSA against the public key in the card's X.509
        // certificate.
        check.initVerify(java.security.cert.CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(rsaCard.certificate(false))).getPublicKey());
        check.update(DATA);
        assertTrue(check.verify(rsa.data));
        assertTrue(cardVerifies(api, rsa, DATA));
        // The same signature over different data must be rejected by the card.
        assertFalse(cardVerifies(api, rsa, "other".getBytes()));

        EidCardStandIn sm2Card = new EidCardStandIn(true, "00");
        api = open(sm2Card);
        SignResult sm2 = sign(api, SignAlg.TEID_ALG_SM3_WITH_SM2, sm2Card.pin());
        // 64 bytes hold r and s of 32 bytes each, the layout PlainDSAEncoding expects below.
        assertEquals(64, sm2.data.length);
        Certificate cert = Certificate.getInstance(sm2Card.certificate(true));
        ECDomainParameters domain = new ECDomainParameters(EidCardStandIn.SM2);
        SM2Signer verifier = new SM2Signer(PlainDSAEncoding.INSTANCE);
        // SM2 mixes the signer's ID into the signed digest, so the verifier must use the card's
        // ID, built here by ByteUtil.toBytes from the certificate serial's hex text; any other ID
        // makes verification fail.
        verifier.init(false, new ParametersWithID(new ECPublicKeyParameters(EidCardStandIn.SM2.getCurve()
                .decodePoint(cert.getSubjectPublicKeyInfo().getPublicKeyData().getBytes()), domain),
                ByteUtil.toBytes(cert.getSerialNumber().getValue().toString(16))));
        verifier.update(DATA, 0, DATA.length);
        assertTrue(verifier.verifySignature(sm2.data));
        assertTrue(cardVerifies(api, sm2, DATA));
        assertFalse(cardVerifies(api, sm2, "other".getBytes()));
    }

    @Test
    public void paddedRsaSignDataVerifiesAsASignature() throws Exception {
        EidCardStandIn card = new EidCardStandIn(false, "00");
        Tag tag = ShadowCardIsoDep.tap(card).getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // This test opens a session on the reader directly, below CardApi2.
        CardSession session = new ReaderSession(new NFCReader(IsoDep.get(tag))).open();
        assertEquals(0L, session.initialize(new BoolResult()));
        assertEquals(0L, session.verifyPin(Role.TEID_ROLE_USER, card.pin(), null));
        ArrayList<Byte> signature = new ArrayList<>();
        // The true flag is passed with the raw, unhashed DATA.
        assertEquals(0L, session.signData(EidCardStandIn.RSA_CONTAINER.getBytes(), true, KeyUsage.TEID_SIGN, ByteUtil.toByteList(DATA), signature));
        // NONEwithRSA checks PKCS#1 v1.5 padding around the data itself with no digest, so the
        // card's output must be a padded signature over DATA as given.
        Signature check = Signature.getInstance("NONEwithRSA");
        check.initVerify(card.rsaPublicKey());
        check.update(DATA);
        assertTrue(check.verify(ByteUtil.listToBytes(signature)));
    }

    @Test
    public void certificateAndBankCard() {
        EidCardStandIn card = new EidCardStandIn(false, "00");
        CardApi2 api = open(card);
        CertInfo info = new CertInfo();
        assertEquals(0L, api.signWithCert(info));
        // The serial is compared as BigInteger hex, which is lower case with no leading zeros.
        assertEquals(Certificate.getInstance(card.certificate(false)).getSerialNumber().getValue().toString(16), info.getSN());
        assertEquals("Stand-in eID CA", info.getIssuer());
        assertEquals("CA0001", info.getIssuerSN());
        assertEquals("Card Holder", info.getSubject());
        assertEquals("v3", info.getVersion());

        FinancialCardInfo bank = new FinancialCardInfo();
        assertEquals(0L, api.getFinancialInfo(bank));
        assertTrue(bank.isOK());
        assertEquals(FinancialCardInfo.CardType.TYPE_DEBIT_CARD, bank.getCardType());
        StringResult number = new StringResult();
        assertEquals(0L, api.getStringData(number));
        // The string data read is the card's PAN.
        assertEquals(card.pan, number.data);
    }

    @Test
    public void theCachedCertificateFollowsTheContainer() {
        EidCardStandIn card = new EidCardStandIn(false, "00");
        Tag tag = ShadowCardIsoDep.tap(card).getParcelableExtra(NfcAdapter.EXTRA_TAG);
        CardApi api = new CardApi();
        assertEquals(0L, api.connectReader(new NFCReader(IsoDep.get(tag))));
        // The cache starts empty.
        assertEquals(0L, api.resetCache());
        ByteResult out = new ByteResult();
        assertEquals(0L, api.processDataResult(EidCardStandIn.RSA_CONTAINER.getBytes(), KeyUsage.TEID_SIGN, out, 0));
        assertArrayEquals(card.certificate(false), out.data);
        // Asking for the other container returns that container's certificate, not the RSA one
        // cached by the call before.
        assertEquals(0L, api.processDataResult(EidCardStandIn.SM2_CONTAINER.getBytes(), KeyUsage.TEID_SIGN, out, 0));
        assertArrayEquals(card.certificate(true), out.data);
    }
}
