/*
 * A singleton that picks an enabled location provider once, when it is created, preferring the
 * network provider over GPS. It starts lastLocation from that provider's last known fix and then
 * keeps it updated from locationListener callbacks, every 2 s or 10 m of movement. getLastLocation
 * returns whatever was seen last, and that is null until some fix arrives. stop() removes the
 * listener and clears the instance, so the next getInstance builds a new tracker and checks the
 * providers again.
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
import android.util.Log;

import java.util.List;

/**
 * 定位跟踪单例
 */

public class LocationTracker {
    private static final String LOG_TAG = "xz";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built tracker to other
     * threads.
     */
    private static volatile LocationTracker instance;

    private LocationManager locationManager;
    private String provider;
    private Context context;
    private Location lastLocation;

    private LocationTracker(Context context) {
        this.context = context;
        initProvider();
    }

    /**
     * Only the context from the first call is kept; contexts passed later are ignored until stop()
     * clears the instance.
     */
    public static LocationTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationTracker.class){
                if (instance == null){
                    instance = new LocationTracker(context);
                }
            }

        }
        return instance;
    }

    private void initProvider() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only providers that are currently enabled are listed; when neither is, provider stays
        // null and no updates are requested.
        List<String> providerList = locationManager.getProviders(true);
        if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            Log.d(LOG_TAG, "如果是网络定位");
            //如果是网络定位
            provider = LocationManager.NETWORK_PROVIDER;

        }else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            Log.d(LOG_TAG, "如果是GPS定位");
            //如果是GPS定位
            provider = LocationManager.GPS_PROVIDER;
        } else {
            Log.d(LOG_TAG, "没有可用的位置提供器");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without permission the tracker never registers, so granting permission later has no
            // effect until stop() and a new instance.
            return;
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            //不为空,显示地理位置经纬度
            updateLocation(location);
        }
        //监视地理位置变化 第二个和第三个参数分别为更新的最短时间minTime和最短距离minDistance
        locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
    }

    private void updateLocation(Location location) {
        lastLocation = location;
        Log.d(LOG_TAG, "纬度：" + location.getLatitude() + "经度：" + location.getLongitude());
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * When permission is missing on API 23 and above, this returns before clearing the instance,
     * and the same tracker stays in use.
     */
    public void stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (locationManager != null) {
            // The singleton is cleared first; callers still holding this object can read its last
            // lastLocation.
            instance = null;
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Each fix it receives replaces lastLocation, whatever its accuracy.
     */
    LocationListener locationListener = new LocationListener() {
        /**位置信息变化时触发*/
        public void onLocationChanged(Location location) {
            float accuracy = location.getAccuracy();
            updateLocation(location);
        }
        /**GPS状态变化时触发*/
        public void onStatusChanged(String provider, int status, Bundle bundle) {
        }
        /** GPS开启时触发  */
        public void onProviderEnabled(String provider) {
        }
        /** GPS禁用时触发 */
        public void onProviderDisabled(String provider) {
        }
    };


}
