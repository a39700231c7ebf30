/*
 * Uses the same endpoint as the plain lawyer service query, but also carries the member id read
 * from storage under "memberId" when the object is built.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 律师的服务类型
 */
public final class LawyerServiceTypeApi implements IRequestApi {

    public String memberId;
    public int lawyerId;

    public LawyerServiceTypeApi(int id) {
        this.lawyerId = id;
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }

    @Override
    public String getApi() {
        return "pms/serviceType/getLawyerService";
    }
}
