/*
 * Fetches the current member's profile.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public final class UserInfoApi implements IRequestApi {

    public UserInfoApi() { }

    @Override
    public String getApi() {
        // The member id is read from MMKV on every call, and an empty string is used when none is
        // stored.
        return "ums/member/get/"+ MMKV.defaultMMKV().getString("memberId","");
    }

}
