/*
 * Requests the categories under parentCid, which defaults to 0, using the same endpoint as
 * ServiceTypeApi.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class SpeedConsultingApi implements IRequestApi {
    public int parentCid=0;

    @Override
    public String getApi() {
        return "pms/category/getCategoryListByParentId";
    }
}
