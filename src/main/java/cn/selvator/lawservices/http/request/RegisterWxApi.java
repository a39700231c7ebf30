/*
 * Registers a member on the shared registration endpoint with an openId, logo and member name, in
 * addition to phone, code, invite code and password.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 微信注册
 */

public final class RegisterWxApi implements IRequestApi {
    public String mobile;
    public String valdateCode;
    public String inviteCode;
    public String openId;
    public String password;
    public String logo;
    public String memberName;
    public String deviceToken;

    public RegisterWxApi(String phone, String code, String inviteCode, String password, String logo, String openId, String memberName) {
        mobile = phone;
        valdateCode = code;
        this.inviteCode = inviteCode;
        this.password = password;
        this.logo = logo;
        this.openId = openId;
        this.memberName = memberName;
        // Read from storage under "deviceToken" when the object is created, not when it is sent.
        deviceToken = MMKVHelper.INSTANCE.decodeString("deviceToken");
    }


    @Override
    public String getApi() {
        return "ums/member/register";
    }
}
