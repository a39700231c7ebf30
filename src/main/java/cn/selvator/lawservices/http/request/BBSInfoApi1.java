/*
 * Request for one page of forum posts matching a query. getApi gives the endpoint path, and the
 * public fields carry the query text, page number and page size.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 热门帖子
 */
public final class BBSInfoApi1 implements IRequestApi {
    public String query;
    public int page;
    public int size;

    public BBSInfoApi1(String query, int page, int size) {
        this.query = query;
        this.page = page;
        this.size = size;
    }

    @Override
    public String getApi() {
        return "pms/forum/getPage";
    }
}
