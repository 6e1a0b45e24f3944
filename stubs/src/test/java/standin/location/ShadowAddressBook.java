/*
 * Stand-in for the phone's geocoding service: a Robolectric shadow of Geocoder that every
 * Geocoder on the phone shares (Robolectric's own ShadowGeocoder answers only the instance a
 * test holds, and the app makes its Geocoder on a worker thread). It knows the addresses in
 * ADDRESSES and gives the first of them for any point.
 */
package standin.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(Geocoder.class)
public class ShadowAddressBook {
    public static final List<Address> ADDRESSES = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("no such point: " + latitude + "," + longitude);
        }
        return new ArrayList<>(ADDRESSES.subList(0, Math.min(maxResults, ADDRESSES.size())));
    }
}
