/*
 * Queries the same document endpoint as LawDocApi but has no category id field, so only
 * queryWhere, the keyword and the paging fields exist.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawDocApi1 implements IRequestApi {

    public String queryWhere;
    public int page;
    public int size = 10;
    public String key ;


    public LawDocApi1 setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * page starts at 0, because the field has no initializer.
     */
    public LawDocApi1 setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/lawyerBook/getBook";
    }
}
