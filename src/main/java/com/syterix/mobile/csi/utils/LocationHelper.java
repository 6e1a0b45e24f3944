/*
 * Returns the device position as a "longitude,latitude" string taken from LocationManager's last
 * known fixes. getLocationString prefers the GPS provider's last fix and falls back to the network
 * provider's. It keeps the result in static fields, so a later call that finds no fix returns the
 * earlier position, or 0.0,0.0 before any fix. getNetworkLocation reads only the network provider
 * and uses local zeros. Both register noOpLocationListener for network updates, which ignores
 * every callback, so values are read only through getLastKnownLocation.
 */
package com.syterix.mobile.csi.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class LocationHelper {

    /**
     * Static, so they are shared by every caller and thread, and they persist between calls.
     */
    private static double latitude = 0.0;
    private static double longitude = 0.0;

    // 返回用户定位经纬度
    public static String getLocationString(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);

        // Without fine or coarse permission, the result is an empty string rather than
        // coordinates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return "";
        }

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // GPS provider
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Falls back to the network provider; without any fix the cached values are kept.
            if (location == null) {
                // This overload delivers callbacks on the calling thread's Looper, so calling it
                // from a thread without a Looper throws a RuntimeException.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 2000, 10, noOpLocationListener);
                location = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

        } else {
            // GPS 未开启，使用网络定位；取不到时沿用上次的经纬度
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 2000, 10, noOpLocationListener);
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }

        // Longitude comes first; for example, longitude 116.4 and latitude 39.9 give "116.4,39.9".
        return longitude + "," + latitude;
    }

    // 得到网络定位经纬度
    public static String getNetworkLocation(Context context) {
        // There is no permission check here, so the caller must already hold location permission
        // or the request throws SecurityException.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(context.LOCATION_SERVICE);

        // 仅当启动网络提供器取得到经纬度, 否则返回0.0经纬度
        locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 2000, 10, noOpLocationListener);
        Location location = locationManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // These locals shadow the static fields, which this method leaves unchanged.
        double latitude = 0.0;
        double longitude = 0.0;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        return longitude + "," + latitude;
    }

    private static final LocationListener noOpLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

}
