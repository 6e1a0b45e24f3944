/*
 * Runs each card job of SEUDeIDHelper end to end: NFC sign and MAC with cards tapped through the
 * ShadowCardIsoDep shadow, a wrong PIN, and a BLE reader's scan, connect, sign, MAC and disconnect
 * with the card inserted in DcCardReader. It also covers the helper's two HTTP posts against a
 * local server. Answers arrive through callbacks on the main looper, so each job writes into a
 * one-slot array, and EidExample.await idles the looper until the slot fills. The signature and
 * MAC checks recompute the expected values on their own, with the JDK and BouncyCastle.
 */
package com.example.eidhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Base64;

import cn.telvotec.tools.bluetooth.ble.BleResult;

import com.decard.ble.cardreader.DcCardReader;
import com.sun.net.httpserver.HttpServer;
import com.veltefen.sdk.EidCardFactory;
import com.veltefen.sdk.ErrorCodes;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import standin.eid.EidCardStandIn;
import standin.eid.ShadowCardIsoDep;

/** The card jobs through SEUDeIDHelper, as EidExample's caller code drives it, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class, application = Application.class)
public class SEUDeIDHelperTest {
    /**
     * The Robolectric application shared by every job; each test builds its own helper on it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Passes only if eidSign, once Base64-decoded, is a valid SHA1withRSA signature over the
     * decoded dataToSign under the public key of the card's X.509 certificate. The JSON must
     * therefore carry both fields as Base64 without line wraps.
     */
    static void assertCardSigned(EidCardStandIn card, JSONObject json) throws Exception {
        Signature check = Signature.getInstance("SHA1withRSA");
        check.initVerify(CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(card.certificate(false))).getPublicKey());
        check.update(Base64.decode(json.getString("dataToSign"), Base64.NO_WRAP));
        assertTrue(check.verify(Base64.decode(json.getString("eidSign"), Base64.NO_WRAP)));
    }

    /**
     * The MAC checked here is a bare SM3 hash of dataToSign with no key: 32 bytes, Base64 without
     * wrapping, compared as text to eidSign. The JSON must also carry the card's pan as bankNumber
     * and the algorithm code "10".
     */
    private static void assertMac(EidCardStandIn card, JSONObject json) throws Exception {
        byte[] data = Base64.decode(json.getString("dataToSign"), Base64.NO_WRAP);
        SM3Digest sm3 = new SM3Digest();
        sm3.update(data, 0, data.length);
        byte[] mac = new byte[32];
        sm3.doFinal(mac, 0);
        assertEquals(Base64.encodeToString(mac, Base64.NO_WRAP), json.getString("eidSign"));
        assertEquals(card.pan, json.getString("bankNumber"));
        assertEquals("10", json.getString("eidSignAlgorithm"));
    }

    @Test
    public void nfcSignGivesJsonSignedByTheCard() throws Exception {
        EidCardStandIn card = new EidCardStandIn(false, "00");
        // The PIN comes from the card object itself, so this run takes the success path. The JSON
        // must also name the certificate issuer and carry the card's idCarrier bytes in Base64.
        JSONObject json = new JSONObject(EidExample.signByNfc(context, ShadowCardIsoDep.tap(card), card.pin()));
        assertCardSigned(card, json);
        assertEquals("Stand-in eID CA", json.getString("eid_issuer"));
        assertEquals(Base64.encodeToString(card.idCarrier, Base64.NO_WRAP), json.getString("idCarrier"));
    }

    @Test
    public void nfcMacGivesCardHashAndBankNumber() throws Exception {
        EidCardStandIn card = new EidCardStandIn(false, "00");
        assertMac(card, new JSONObject(EidExample.macByNfc(context, ShadowCardIsoDep.tap(card))));
    }

    @Test
    public void aWrongPinOnNfcReachesTheCallback() {
        final String[] error = new String[1];
        // With "000000" as the PIN, onError must receive ERR_PIN as a decimal string. onSign is
        // left empty, so a success never fills the slot; await then returns null and the
        // comparison fails.
        new SEUDeIDHelper(context).initNfcPKI(ShadowCardIsoDep.tap(new EidCardStandIn(false, "00")), "000000",
                new SEUDeIDHelper.SEUDeIDPKICallback() {
            @Override public void onSign(String sign) { }
            @Override public void onError(String e) { error[0] = e; }
        });
        assertEquals(String.valueOf(ErrorCodes.ERR_PIN), EidExample.await(error));
    }

    @Test
    public void bleReaderScanConnectSignMacAndDisconnect() throws Exception {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        EidCardStandIn card = new EidCardStandIn(false, "00");
        // The card goes into DcCardReader before the helper connects, so the BLE jobs below reach
        // this card.
        DcCardReader.insertCard(card);
        SEUDeIDHelper helper = new SEUDeIDHelper(context);
        helper.initBT();

        final List<BleResult> found = new ArrayList<>();
        // Each onScanFound delivers a whole list, so clear followed by addAll keeps only the
        // latest one.
        helper.scanBleReader(new SEUDeIDHelper.ScanBleReaderCallback() {
            @Override public void onScanFound(List<BleResult> devices) {
                found.clear();
                found.addAll(devices);
            }
            @Override public void onScanFailed(int errorCode) { }
            @Override public void isDevListEmpty() { }
        });
        BluetoothDevice reader = adapter.getRemoteDevice("20:91:48:00:00:01");
        shadowOf(reader).setName("DC-BLE reader");
        // Two advertisements are fed in: one from a named device with a non-empty record, one from
        // an unnamed device with an empty record. Only one of them may end up in the list.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(reader, -48, new byte[]{2, 1, 6});
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice("20:91:48:00:00:02"), -70, new byte[0]);
        // This slot is never filled, so await just idles the main looper 1000 times with 10 ms
        // sleeps. That gives the scan's posted work time to reach the callback before the size
        // check.
        EidExample.await(new String[1]);
        assertEquals(1, found.size());
        helper.stopScan();
        // stopScan must remove the helper's LE scan callback from the adapter.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        final String[] connected = new String[1];
        SEUDeIDHelper.ConnectBleDeviceCallback outcome = new SEUDeIDHelper.ConnectBleDeviceCallback() {
            @Override public void onConnectBleSuccess() { connected[0] = "ok"; }
            @Override public void onConnectBleError() { connected[0] = "error"; }
        };
        // Index 0 names the first device in the scan list. With the adapter off the connect must
        // fail, and the same call must succeed once it is on. Both outcomes are asserted right
        // after the call with no await, so connectBleDevice must answer before it returns.
        shadowOf(adapter).setEnabled(false);
        helper.connectBleDevice(0, outcome);
        assertEquals("error", connected[0]);
        shadowOf(adapter).setEnabled(true);
        helper.connectBleDevice(0, outcome);
        assertEquals("ok", connected[0]);

        final String[] signed = new String[1];
        // Over BLE, the sign and MAC must pass the same checks as on the NFC path, and a wrong PIN
        // must again give ERR_PIN.
        helper.readBleIDCardForPKI(0, card.pin(), new SEUDeIDHelper.SEUDeIDPKICallback() {
            @Override public void onSign(String sign) { signed[0] = sign; }
            @Override public void onError(String error) { signed[0] = "error " + error; }
        });
        assertCardSigned(card, new JSONObject(EidExample.await(signed)));
        final String[] mac = new String[1];
        helper.readBleIDCardForHMAC(0, new SEUDeIDHelper.SEUDeIDHMACallback() {
            @Override public void onMac(String m) { mac[0] = m; }
            @Override public void onError(String error) { mac[0] = "error " + error; }
        });
        assertMac(card, new JSONObject(EidExample.await(mac)));
        final String[] refused = new String[1];
        helper.readBleIDCardForPKI(0, "000000", new SEUDeIDHelper.SEUDeIDPKICallback() {
            @Override public void onSign(String sign) { }
            @Override public void onError(String error) { refused[0] = error; }
        });
        assertEquals(String.valueOf(ErrorCodes.ERR_PIN), EidExample.await(refused));

        // After doBleDisconnect, the factory's BLE card object must report that it is not
        // connected.
        helper.doBleDisconnect();
        assertFalse(EidCardFactory.getEidCardImplForBle(context).isConnected());
    }

    @Test
    public void postsReachTheServerAndRefusalsComeBackAsErrors() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back to build base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The "\\A" delimiter makes next() return the whole body as one token; an empty body
            // would throw instead of giving an empty string.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            boolean refuse = exchange.getRequestURI().getPath().equals("/refuse");
            // The body must start with "params=" and be URL-encoded twice. For {"eidSign":"a+b"},
            // a single layer of encoding would already give "a+b" after the first decode, and the
            // second decode would turn the plus into a space. The success assertion therefore
            // holds only with two layers.
            byte[] answer = (refuse ? "refused" : "got " + URLDecoder.decode(URLDecoder.decode(body.substring("params=".length()), "UTF-8"), "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8);
            // /refuse answers 403 with the body "refused", and every other path answers 200. The
            // HMAC post must turn the 403 into onError carrying that body.
            exchange.sendResponseHeaders(refuse ? 403 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            final String[] pki = new String[1];
            new SEUDeIDHelper(context).doHttpUtilPKIPost("{\"eidSign\":\"a+b\"}", base + "/pki", new SEUDeIDHelper.SEUDeIDPKIHttpCallback() {
                @Override public void onSuccess(String res) { pki[0] = "success " + res; }
                @Override public void onError(String err) { pki[0] = "error " + err; }
            });
            assertEquals("success got {\"eidSign\":\"a+b\"}", EidExample.await(pki));
            final String[] hmac = new String[1];
            new SEUDeIDHelper(context).doHttpUtilHMACPost("{}", base + "/refuse", new SEUDeIDHelper.SEUDeIDHMACHttpCallback() {
                @Override public void onSuccess(String res) { hmac[0] = "success " + res; }
                @Override public void onError(String err) { hmac[0] = "error " + err; }
            });
            assertEquals("error refused", EidExample.await(hmac));
        } finally {
            // Stops the server even when an assertion fails, so the port and its thread are
            // released.
            server.stop(0);
        }
    }
}
