package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 我的-我的粉丝
 */
public final class MyFansApi implements IRequestApi {
    /**
     * This class has no fields, so it adds no parameters of its own.
     */
    @Override
    public String getApi() {
        return "ums/memberCollect/getMyFansList";
    }
}
