// Stand-in for the Baidu location SDK's location result.
package com.baidu.location;

/**
 * Unlike the SDK's result, radius and direction are always 0, and country, province, city and
 * description are always null.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0f;
    }

    public float getDirection() {
        return 0f;
    }

    /** There is no address service: the address is the system property location.address, when set. */
    public String getAddrStr() {
        return System.getProperty("location.address");
    }

    public Address getAddress() {
        return new Address();
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }
}
