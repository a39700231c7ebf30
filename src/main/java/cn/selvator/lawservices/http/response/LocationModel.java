/*
 * A location with an address, a city, and latitude and longitude as doubles. Every field has a
 * setter, so one instance can be filled piece by piece. An unset coordinate reads 0.0, which is
 * also a valid coordinate, so it cannot be told apart from a real value.
 */
package cn.selvator.lawservices.http.response;

public class LocationModel {

    public String address;
    public String city;
    public double latitude;
    public double longitude;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
