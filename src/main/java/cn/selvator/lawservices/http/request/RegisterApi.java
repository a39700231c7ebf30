/*
 * Registers a member with phone, the code argument, invite code and password. It also sends the
 * device token, which is read from storage under "deviceToken" at construction, not at send time.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 注册
 */

public final class RegisterApi implements IRequestApi {
    public String mobile;
    public String valdateCode;
    public String inviteCode;
    public String password;
    public String deviceToken;

    public RegisterApi(String phone, String code, String inviteCode, String password) {
        this.mobile = phone;
        this.valdateCode = code;
        this.inviteCode = inviteCode;
        this.password = password;
        deviceToken = MMKVHelper.INSTANCE.decodeString("deviceToken");
    }

    @Override
    public String getApi() {
        return "ums/member/register";
    }
}
