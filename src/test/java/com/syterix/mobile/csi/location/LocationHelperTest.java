/*
 * Checks LocationHelper against the shadow LocationManager, reached through a LocationContext
 * whose only recording hook is onFailure. getLastLocation gives null while the enabled providers
 * hold no fix, and once both hold one it returns the fix the assertion names. reverseGeocode
 * called with a null location reports an IllegalStateException through onFailure after the main
 * looper has run.
 */
package com.syterix.mobile.csi.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import d.l;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationHelperTest {

    private final LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.LOCATION_SERVICE);
    private Throwable failure;

    private final LocationContext screen = new LocationContext() {
        public LocationManager getLocationManager() { return manager; }
        public void onResponse(l<GeoResponse> response) { }
        public void onJsonResult(String json) { }
        public void onFailure(Throwable error) { failure = error; }
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
    };

    /**
     * Every fix gets the same longitude of 120.5, so fixes differ only in provider, time and
     * latitude.
     */
    private static Location fix(String provider, long time, double lat) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(120.5);
        location.setTime(time);
        return location;
    }

    @Test
    public void newestFixOfTheEnabledProvidersIsUsedAndNoFixIsAFailure() {
        LocationHelper helper = new LocationHelper(screen);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertNull(helper.getLastLocation());

        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 1000, 30.25));
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 2000, 31.0));
        // The network fix has time 2000 against 1000 for GPS, and its latitude of 31.0 is the one
        // returned, compared with zero tolerance.
        assertEquals(31.0, helper.getLastLocation().getLatitude(), 0);

        // The arguments are a null location and two empty strings.
        helper.reverseGeocode(null, "", "");
        // The main looper is idled before the check, so a failure that is posted to it is
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failure instanceof IllegalStateException);
    }
}
