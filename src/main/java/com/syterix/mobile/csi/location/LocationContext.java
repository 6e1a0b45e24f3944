package com.syterix.mobile.csi.location;

import android.content.Context;
import android.location.LocationManager;

import d.l;

/**
 * The screen a LocationHelper works for: it lends its LocationManager and context and receives the
 * address (onResponse), an address as JSON from a web geocoder (onJsonResult), or the failure.
 */
public interface LocationContext {
    LocationManager getLocationManager();

    void onResponse(l<GeoResponse> response);

    void onJsonResult(String json);

    void onFailure(Throwable error);

    Context getContext();
}
