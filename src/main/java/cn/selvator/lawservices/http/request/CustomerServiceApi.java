/*
 * Asks for the signed-in member's customer service contact, sending only the member id read from
 * storage at construction.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class CustomerServiceApi implements IRequestApi{
    public String memberId = MMKVHelper.INSTANCE.decodeString("memberId");

    @Override
    public String getApi() {
        return "ums/member/getCustomerService";
    }
}
