/*
 * Lawyer version of the WeChat login: it posts only the openId, to the lawyer login endpoint.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class CheckLawyerWXApi implements IRequestApi{
    public String openId;
    public CheckLawyerWXApi(String openId) {
        this.openId = openId;
    }
    @Override
    public String getApi() {
        return "pms/lawyer/weiChatLogin";
    }
}
