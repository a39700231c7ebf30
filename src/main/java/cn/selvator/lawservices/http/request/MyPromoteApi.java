/*
 * Fetches promotion data from the bill service for the member id read from storage under
 * "memberId" at construction.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 我的推广
 */
public final class MyPromoteApi implements IRequestApi {

    public String memberId;

    public MyPromoteApi() {
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }


    @Override
    public String getApi() {
        return "oms/capitalBill/getPromotion";
    }
}
