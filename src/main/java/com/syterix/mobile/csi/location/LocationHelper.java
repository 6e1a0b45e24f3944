package com.syterix.mobile.csi.location;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import d.l;

/**
 * Finds where the device is for a LocationContext: the newest last known fix of its
 * LocationManager, turned into an address with android.location.Geocoder on a worker thread. The
 * answer reaches the context on the main thread: onResponse with the address, or onFailure when
 * there is no fix, no geocoder or no address.
 */
public class LocationHelper {
    private final LocationContext context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationHelper(LocationContext context) {
        this.context = context;
    }

    /** The newest last known fix of any provider, null without one or without permission. */
    public Location getLastLocation() {
        LocationManager manager = context.getLocationManager();
        Location best = null;
        if (manager == null) {
            return null;
        }
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return best;
    }

    /**
     * Looks up the address of location. language and country choose the language of the answer;
     * empty means the device's.
     */
    public void reverseGeocode(final Location location, String language, String country) {
        if (location == null) {
            fail(new IllegalStateException("no location fix"));
            return;
        }
        if (!Geocoder.isPresent()) {
            fail(new IllegalStateException("no geocoder"));
            return;
        }
        final Locale locale = language == null || language.isEmpty()
                ? Locale.getDefault() : new Locale(language, country == null ? "" : country);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(context.getContext(), locale)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses == null || addresses.isEmpty()) {
                        fail(new IOException("no address for " + location.getLatitude() + "," + location.getLongitude()));
                        return;
                    }
                    final GeoResponse response = toResponse(addresses.get(0));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            context.onResponse(new l<>(response));
                        }
                    });
                } catch (IOException | IllegalArgumentException e) {
                    fail(e);
                }
            }
        }, "LocationHelper").start();
    }

    private static GeoResponse toResponse(Address address) {
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            formatted.append(i > 0 ? " " : "").append(address.getAddressLine(i));
        }
        GeoResponse.AddressComponent component = new GeoResponse.AddressComponent(
                text(address.getCountryName()), text(address.getAdminArea()), text(address.getLocality()),
                text(address.getSubLocality()), text(address.getThoroughfare()));
        return new GeoResponse(new GeoResponse.GeoResult(component, formatted.toString()));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private void fail(final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                context.onFailure(error);
            }
        });
    }
}
