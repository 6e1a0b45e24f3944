package com.example.eidhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.Security;

import standin.eid.EidCardStandIn;
import standin.eid.ShadowCardIsoDep;

/**
 * The eID library's example: the caller's part of an NFC sign and an NFC MAC. An activity hands
 * SEUDeIDHelper the intent Android delivered for the tapped card, the PIN and a callback; the
 * helper answers on the caller's thread. Here the card is the stand-in, tapped through the IsoDep
 * shadow. Run: mvn -q test -Dtest=EidExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class, application = Application.class)
public class EidExample {
    static {
        // Android ships a "BC" provider, which the card library names; the JVM gets BouncyCastle's.
        Security.addProvider(new BouncyCastleProvider());
    }

    /** Waits on the caller's (main) looper until the helper's callback has answered. */
    static String await(String[] answer) {
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (answer[0] == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return answer[0];
    }

    /** NFC sign: initNfcPKI with the tapped card's intent and the PIN; onSign gets the signed JSON. */
    static String signByNfc(Context context, Intent tapped, String pin) {
        final String[] answer = new String[1];
        new SEUDeIDHelper(context).initNfcPKI(tapped, pin, new SEUDeIDHelper.SEUDeIDPKICallback() {
            @Override
            public void onSign(String sign) {
                answer[0] = sign;
            }

            @Override
            public void onError(String error) {
                answer[0] = "error " + error;
            }
        });
        return await(answer);
    }

    /** NFC MAC: initNfcHMAC with the tapped card's intent; onMac gets the JSON with the MAC and bank card number. */
    static String macByNfc(Context context, Intent tapped) {
        final String[] answer = new String[1];
        new SEUDeIDHelper(context).initNfcHMAC(tapped, new SEUDeIDHelper.SEUDeIDHMACallback() {
            @Override
            public void onMac(String mac) {
                answer[0] = mac;
            }

            @Override
            public void onError(String error) {
                answer[0] = "error " + error;
            }
        });
        return await(answer);
    }

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        EidCardStandIn card = new EidCardStandIn(false, "00");
        System.out.println("onSign: " + signByNfc(context, ShadowCardIsoDep.tap(card), card.pin()));
        System.out.println("onMac:  " + macByNfc(context, ShadowCardIsoDep.tap(card)));
    }
}
