/*
 * Requests the purchased-video list, ten per page starting at 1; setPage returns this for
 * chaining.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 我的-录播课程
 *
 */
public final class MyCourseApi implements IRequestApi {

    public int page = 1;
    public int size = 10;

    public MyCourseApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "oms/order/getMyBuyVido";
    }
}
