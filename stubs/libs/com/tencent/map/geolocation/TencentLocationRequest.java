// Stand-in for Tencent location (the device's position is a host): what a request asks for; the stand-in always
// reports latitude, longitude, city and address.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        return this;
    }
}
