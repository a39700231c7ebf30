/*
 * Geocodes an address through the Baidu Map geocoding service. getHost replaces the host with the
 * geocoding URL and getApi returns an empty path, while the key, output format, mcode and address
 * are sent as fields.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;

public final class LatLngApi implements IRequestApi, IRequestHost {
    public String ak = "YOUR_BAIDU_MAP_AK";
    public String output = "json";
    public String mcode = "YOUR_BAIDU_MAP_MCODE";
    public String address;

    public LatLngApi(String address){
        this.address = address;
    }
    @Override
    public String getApi() {
        return "";
    }

    @Override
    public String getHost() {
        return "http://api.map.baidu.com/geocoding/v3/?";
    }
}
