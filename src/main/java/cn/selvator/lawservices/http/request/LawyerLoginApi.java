/*
 * Lawyer login request. The public fields carry the mobile number, password and device token, and
 * getApi names the endpoint path the request is sent to.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 律师登录
 */
public final class LawyerLoginApi implements IRequestApi {
    public String mobile;
    public String password;
    public String deviceToken;

    public LawyerLoginApi(String mobile, String password, String deviceToken) {
        this.mobile = mobile;
        this.password = password;
        this.deviceToken = deviceToken;
    }

    @Override
    public String getApi() {
        return "pms/lawyer/lawyerLogin";
    }
}
