/*
 * A named group whose serviceList holds HeTongInfo service entries.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class HeTongList {

    public String name;
    public List<HeTongInfo> serviceList;

    public String getName() {
        return name;
    }

    public List<HeTongInfo> getServiceList() {
        return serviceList;
    }
}
