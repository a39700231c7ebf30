/*
 * Pages through the question list, ten per page. An optional queryWhere string and catelogId are
 * set through chained setters.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 推荐
 */
public final class RecommendApi implements IRequestApi {

    /**
     * Starts at 0 unless setPage is called.
     */
    public int page;
    public int size = 10;
    public String queryWhere;
    /**
     * Kept as an Integer so it can stay null when setCatelogId is never called.
     */
    public Integer catelogId;

    public RecommendApi setCatelogId(Integer catelogId) {
        this.catelogId = catelogId;
        return this;
    }

    public RecommendApi setType(String type) {
        queryWhere = type;
        return this;
    }

    public RecommendApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/questions/list";
    }
}
