/*
 * Logs a member in with phone and password, and also sends the device token read from storage
 * under "deviceToken" at construction.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 登录
 */

public final class LoginApi implements IRequestApi {
    public String mobile;
    /**
     * The constructor does not set this, so it stays null unless assigned afterwards.
     */
    public String valdateCode;
    public String password;
    public String deviceToken;

    public LoginApi(String phone, String password) {
        mobile = phone;
        this.password = password;
        deviceToken = MMKVHelper.INSTANCE.decodeString("deviceToken");
    }


    @Override
    public String getApi() {
        return "ums/member/login";
    }
}
