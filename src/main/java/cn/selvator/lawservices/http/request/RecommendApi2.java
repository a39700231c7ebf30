/*
 * Queries the question list by key instead of queryWhere, ten per page. The page is 0 until
 * setPage is called, and both setters chain.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 推荐
 *
 */
public final class RecommendApi2 implements IRequestApi {

    public int page;
    public int size = 10;
    public String key;

    public RecommendApi2 setKey(String key) {
        this.key = key;
        return this;
    }

    public RecommendApi2 setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/questions/list";
    }
}
