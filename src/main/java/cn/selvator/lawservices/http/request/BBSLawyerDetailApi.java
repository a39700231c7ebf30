/*
 * Request descriptor for a forum lawyer's page, with the id appended to the URL path and paging
 * fields alongside.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class BBSLawyerDetailApi implements IRequestApi {
    public String id;

    /**
     * Keeps the defaults, so page is 1 and size is 10.
     */
    public BBSLawyerDetailApi(String id) {
        this.id = id;
    }

    public int page = 1;
    public int size = 10;

    /**
     * Only page is taken from the caller, and size stays 10.
     */
    public BBSLawyerDetailApi(String id, int page) {
        this.id = id;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "pms/forum/getLawyer/" + id;
    }
}
