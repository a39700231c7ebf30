// Stand-in for Tencent location (the device's position is a host): a position fix.
package com.tencent.map.geolocation;

/**
 * A class with fixed fields here, where Tencent's TencentLocation is an interface the SDK
 * implements.
 */
public class TencentLocation {
    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String address;

    TencentLocation(double latitude, double longitude, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "TencentLocation{" + latitude + "," + longitude + "," + city + "," + address + "}";
    }
}
