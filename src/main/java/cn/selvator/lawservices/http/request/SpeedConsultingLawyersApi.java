/*
 * Requests the first page of lawyers in a category, three per page by default.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class SpeedConsultingLawyersApi implements IRequestApi {

    public int page = 1;
    public int size = 3;
    /**
     * The only constructor overwrites this field, so the empty default is never sent.
     */
    public String categoryId="";
    public SpeedConsultingLawyersApi(String id) {
       this.categoryId=id;
    }

    @Override
    public String getApi() {
        return "pms/lawyer/getLawList";
    }
}
