/*
 * Request descriptor for a forum user's page, with the id placed in the URL path and paging fields
 * alongside.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class BBSDetailApi implements IRequestApi {

    public String id;

    /**
     * Field initializers still run, so this leaves page at 1 and size at 10.
     */
    public BBSDetailApi(String id) {
        this.id = id;
    }

    public int page = 1;
    public int size = 10;

    /**
     * The page argument overrides the default of 1, while size stays 10.
     */
    public BBSDetailApi(String id, int page) {
        this.id = id;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "pms/forum/getUser/" + id;
    }
}
