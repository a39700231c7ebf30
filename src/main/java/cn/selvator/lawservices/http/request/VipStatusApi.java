/*
 * Requests VIP info for the stored member; the id is read from MMKV at construction, in a field
 * named id rather than memberId.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class VipStatusApi implements IRequestApi {
    public String id= MMKVHelper.INSTANCE.decodeString("memberId");

    public VipStatusApi() { }

    @Override
    public String getApi() {
        return "ums/member/getMemberVipInfo";
    }

}
