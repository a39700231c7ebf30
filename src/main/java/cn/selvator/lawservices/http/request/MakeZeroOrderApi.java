/*
 * Places a zero-price order with fixed defaults: order type 1, source and pay type "1", and
 * commodity "19" with its fixed name. Only the member id and experience time vary.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 下0元单
 */
public final class MakeZeroOrderApi implements IRequestApi {
    public String memberId;
    public int orderType = 1;
    public String sourceType = "1";
    public String payType = "1";
    public String commodityId = "19";
    public String commodityName = "VIP一年使用";
    /**
     * This is null until setExperienceTime is called. The setter returns this so it can be chained
     * after the constructor.
     */
    public String experienceTime;

    public MakeZeroOrderApi() {
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }

    public MakeZeroOrderApi setExperienceTime(String time) {
        experienceTime = time;
        return this;
    }

    @Override
    public String getApi() {
        return "oms/order/specialZeroOrder";
    }
}
