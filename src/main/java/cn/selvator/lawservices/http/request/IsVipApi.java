/*
 * Fetches the stored member's profile; the member id is read from MMKV each time the path is
 * built.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public final class IsVipApi implements IRequestApi{
    @Override
    public String getApi() {
        return "ums/member/get/" + MMKV.defaultMMKV().getString("memberId", "");
    }
}
