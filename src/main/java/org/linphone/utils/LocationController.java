/*
 * A lazily built singleton registers one listener with the GPS provider in startLocation and
 * removes it in stopLocation. Between the two calls, each fix overwrites two shared static strings
 * that other code reads. The manager is held only while updates run.
 */
package org.linphone.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import org.linphone.mode.Globle;

/**
 * The phone's own GPS, used while the navigation runs on outside positions: each fix becomes the
 * app's last known position (Globle.la / Globle.lo).
 */
public class LocationController {
    private static LocationController sInstance;
    private LocationManager mLocationManager;

    /**
     * One listener instance for the object's life, so removeUpdates finds the same one that was
     * registered.
     */
    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Globle.la = String.valueOf(location.getLatitude());
            Globle.lo = String.valueOf(location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static synchronized LocationController getInstance() {
        if (sInstance == null) {
            sInstance = new LocationController();
        }
        return sInstance;
    }

    public void startLocation(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // At most one fix a second, with no minimum distance, delivered on the main looper so
            // onLocationChanged runs on the main thread. Without the location permission, the
            // SecurityException is only printed and no updates arrive.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mListener);
            // Cleared, so a second stop does nothing.
            mLocationManager = null;
        }
    }
}
