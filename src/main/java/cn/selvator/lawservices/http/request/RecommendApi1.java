/*
 * Uses the same question-list endpoint as RecommendApi but has no catelogId field. setType fills
 * queryWhere and setPage sets the page, which starts at 0.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 推荐
 *
 */
public final class RecommendApi1 implements IRequestApi {

    public int page;
    public int size = 10;
    public String queryWhere;

    public RecommendApi1 setType(String type) {
        queryWhere = type;
        return this;
    }

    public RecommendApi1 setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/questions/list";
    }
}
