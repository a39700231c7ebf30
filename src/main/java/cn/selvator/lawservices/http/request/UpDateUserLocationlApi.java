/*
 * Requests forum data for the user id in the path, paged at ten items per page.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class UpDateUserLocationlApi implements IRequestApi {
    public String id;
    public int page = 1;
    public int size = 10;
    public UpDateUserLocationlApi(String id) {
        this.id = id;
    }
    /**
     * Use this constructor for later pages; the single-argument constructor stays on page 1.
     */
    public UpDateUserLocationlApi(String id , int page) {
        this.id = id;
        this.page=page ;
    }

    @Override
    public String getApi() {
        return "pms/forum/getUser/"+id;
    }
}
