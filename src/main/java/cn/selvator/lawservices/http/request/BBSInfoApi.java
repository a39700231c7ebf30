/*
 * Request descriptor for the paged forum listing, taking a query string plus page and size, with
 * an optional type.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class BBSInfoApi implements IRequestApi {

    /**
     * Both constructors overwrite page and size, so these defaults of 1 and 20 never reach a
     * request.
     */
    public int page = 1;
    public int size = 20;
    public int type;
    public String query;

    /**
     * type keeps its default of 0 when this constructor is used.
     */
    public BBSInfoApi(String query, int page, int size) {
        this.query = query;
        this.page = page;
        this.size = size;
    }

    public BBSInfoApi(String query, int page, int size, int type) {
        this.query = query;
        this.page = page;
        this.size = size;
        this.type = type;
    }

    @Override
    public String getApi() {
        return "pms/forum/getPage";
    }
}
