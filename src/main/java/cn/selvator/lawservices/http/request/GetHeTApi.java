/*
 * Lists added services under a parent id, which stays "0" until setPid replaces it.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetHeTApi implements IRequestApi {
    public String pid = "0";

    public GetHeTApi setPid(String pid) {
        this.pid = pid;
        return this;
    }


    @Override
    public String getApi() {
        return "pms/added/getAddedServiceList";
    }
}
