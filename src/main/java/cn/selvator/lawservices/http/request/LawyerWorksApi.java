/*
 * Pages through one lawyer's videos. Page defaults to 1 and size to 2, and chained setters can
 * change either before sending.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 律师作品
 */
public final class LawyerWorksApi implements IRequestApi {

    public int page = 1;
    public int size = 2;
    public int id;

    public LawyerWorksApi(int lawyerId) {
        this.id = lawyerId;

    }

    /**
     * Returns this so calls can chain, e.g. new LawyerWorksApi(3).setPage(2).setSize(10).
     */
    public LawyerWorksApi setPage(int page) {
        this.page = page;
        return this;
    }

    public LawyerWorksApi setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/lawyerVido/getLawyerVidos";
    }
}
