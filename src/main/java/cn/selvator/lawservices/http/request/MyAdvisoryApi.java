/*
 * Lists the stored member's consultations filtered by serviceStatus, ten per page starting at page
 * 1.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 我的-我的咨询
 *
 */
public final class MyAdvisoryApi implements IRequestApi {

    public int page = 1;
    public int size = 10;
    public String memberId;
    public int serviceStatus;

    public MyAdvisoryApi(int type) {
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
        serviceStatus = type;
    }

    /**
     * Returns this so the next page can be requested in a chained call, e.g. setPage(2).
     */
    public MyAdvisoryApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/myCounsel/list";
    }
}
