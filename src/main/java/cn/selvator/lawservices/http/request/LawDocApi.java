/*
 * Searches law documents one page at a time, optionally filtered by category id and by keyword.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawDocApi implements IRequestApi {

    public int categoryId;
    public String queryWhere;
    /**
     * This field has no initializer, so it is 0 until setPage is called, unlike the requests here
     * that start at page 1.
     */
    public int page;
    public int size = 10;
    public String key ;

    public LawDocApi setKey(String key) {
        this.key = key;
        return this;
    }


    public LawDocApi setPage(int page) {
        this.page = page;
        return this;
    }


    public LawDocApi (){

    }

    public LawDocApi(int categoryId){
        this.categoryId = categoryId;
    }
    @Override
    public String getApi() {
        return "pms/lawyerBook/getBook";
    }
}
