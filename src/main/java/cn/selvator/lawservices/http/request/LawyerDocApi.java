/*
 * Lists the documents that belong to the given id, three per page from page 1 by default, with
 * chained setters to change the page and the size.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawyerDocApi implements IRequestApi{

    /**
     * This is a boxed Integer, so a null id can be passed in.
     */
    public Integer id;

    public LawyerDocApi(Integer id) {
        this.id = id;
    }

    public LawyerDocApi setPage(int page) {
        this.page = page;
        return this;
    }

    public LawyerDocApi setSize(int size) {
        this.size = size;
        return this;
    }


    public int page = 1;
    public int size = 3;

    @Override
    public String getApi() {
        return "pms/lawyerBook/getLawyerBook";
    }
}
