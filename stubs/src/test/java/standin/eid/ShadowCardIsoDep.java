/*
 * Stand-in for the phone's NFC link to an eID card: a Robolectric shadow of IsoDep whose
 * transceive hands the command bytes to the card stand-in (EidCardStandIn) held in card.
 */
package standin.eid;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {
    public static EidCardStandIn card;

    /** Brings the card into the field (powering it) and gives the intent Android delivers for it. */
    public static Intent tap(EidCardStandIn standIn) {
        card = standIn;
        card.powerOn();
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3 /* ISO_DEP */}, new Bundle[]{new Bundle()}, 0L);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        if (card == null || !isConnected()) {
            throw new IOException("Tag was lost.");
        }
        return card.transmit(data);
    }
}
