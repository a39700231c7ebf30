/*
 * Requests the categories under parentCid, which defaults to 0 when it is not changed.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class ServiceTypeApi implements IRequestApi {
    public int parentCid=0;

    @Override
    public String getApi() {
        return "pms/category/getCategoryListByParentId";
    }
}
