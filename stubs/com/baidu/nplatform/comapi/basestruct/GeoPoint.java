// Stand-in for the Baidu navigation SDK's geographic point (longitude first).
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
    private final double longitude;
    private final double latitude;

    public GeoPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
