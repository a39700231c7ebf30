/*
 * Queries the successful zero-price order for the member id read from storage under "memberId" at
 * construction; it takes no other input.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 成功的0元单
 */
public final class MakeZeroOrderSuccApi implements IRequestApi {
    public String memberId;

    public MakeZeroOrderSuccApi() {
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }


    @Override
    public String getApi() {
        return "oms/order/specialZeroSuccessOrder";
    }
}
