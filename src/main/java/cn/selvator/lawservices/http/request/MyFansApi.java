package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 我的-我的粉丝
 */
public final class MyFansApi implements IRequestApi {

    /**
     * page starts at 1 and can be advanced with setPage; size matches the screen's 15-row pages.
     */
    public int page = 1;
    public int size = 15;

    public MyFansApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "ums/memberCollect/getMyFansList";
    }
}
