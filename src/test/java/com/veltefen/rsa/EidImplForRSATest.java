/*
 * Runs EidImplForRSA against a simulated eID card that a Robolectric shadow presents as an NFC
 * IsoDep tag. The first test checks four things. The card's SHA1withRSA signature over dataToSign
 * must verify with the card certificate's key. The PKCS#10 request must verify and name the given
 * person under O=eidlink.com. The new key's SHA256withRSA signature over the hex challenge must
 * verify. A later eIDSignCertificate call must use that same key. The second test expects a card
 * built without the eID application to be refused with ERR_CARD_NOT_EID.
 */
package com.veltefen.rsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Base64;

import com.veltefen.sdk.EidCard;
import com.veltefen.sdk.EidCardException;
import com.veltefen.sdk.EidCardFactory;
import com.veltefen.sdk.ErrorCodes;

import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;

import standin.eid.EidCardStandIn;
import standin.eid.ShadowCardIsoDep;

/** The brokerage account request (card signature plus the app key's PKCS#10) and the certificate signature. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class, application = Application.class)
public class EidImplForRSATest {

    /**
     * Checks a Base64 signature, decoded without line wrapping, over data with the given algorithm
     * and public key. A signature that does not match gives false.
     */
    private static boolean verifies(java.security.PublicKey key, String alg, byte[] data, String base64) throws Exception {
        Signature check = Signature.getInstance(alg);
        check.initVerify(key);
        check.update(data);
        return check.verify(Base64.decode(base64, Base64.NO_WRAP));
    }

    @Test
    public void accountRequestAndCertificateSignature() throws Exception {
        // BouncyCastle is added as a JCE provider before the PKCS#10 request is parsed and
        // verified.
        Security.addProvider(new BouncyCastleProvider());
        EidCardStandIn standIn = new EidCardStandIn(false, "00");
        Tag tag = ShadowCardIsoDep.tap(standIn).getParcelableExtra(NfcAdapter.EXTRA_TAG);
        EidCard card = EidCardFactory.getEidCardInstanceForNfc(IsoDep.get(tag));

        EIDBrokerageAccount account = EidImplForRSA.newInstance();
        JSONObject json = account.eIDBrokerageAccountForHK(card, standIn.pin(), "0A1B2C", "ORG01", "Zhang San", "110101199001011234");
        assertTrue(verifies(CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(standIn.certificate(false))).getPublicKey(), "SHA1withRSA",
                Base64.decode(json.getString("dataToSign"), Base64.NO_WRAP), json.getString("eidSign")));
        PKCS10CertificationRequest p10 = new PKCS10CertificationRequest(Base64.decode(json.getString("p10"), Base64.NO_WRAP));
        assertTrue(p10.verify());
        String subject = p10.getCertificationRequestInfo().getSubject().toString();
        assertTrue(subject, subject.contains("CN=Zhang San") && subject.contains("O=eidlink.com"));
        // prikey_sign is checked against the public key carried in the request itself, over the
        // three bytes that the hex challenge 0A1B2C decodes to.
        assertTrue(verifies(p10.getPublicKey(), "SHA256withRSA", Hex.decode("0A1B2C"), json.getString("prikey_sign")));
        assertEquals(30, json.getInt("pubkey_algorithm"));

        // The two bytes of CAFE must verify under the request's public key, so the account object
        // is expected to sign with the key it generated for the request.
        String certSignature = account.eIDSignCertificate("CAFE");
        assertTrue(verifies(p10.getPublicKey(), "SHA256withRSA", Hex.decode("CAFE"), certSignature));
    }

    @Test
    public void aCardWithoutTheEidApplicationIsRefused() throws Exception {
        Tag tag = ShadowCardIsoDep.tap(new EidCardStandIn(false, "00", false)).getParcelableExtra(NfcAdapter.EXTRA_TAG);
        EidCard card = EidCardFactory.getEidCardInstanceForNfc(IsoDep.get(tag));
        try {
            EidImplForRSA.newInstance().eIDBrokerageAccountForHK(card, "123456", "0A", "ORG01", "Zhang San", "1");
            fail();
        } catch (EidCardException e) {
            assertEquals(ErrorCodes.ERR_CARD_NOT_EID, e.getErrorCode());
        }
    }
}
