/*
 * Sends a WeChat openId to the member WeChat login endpoint, and the openId is the only parameter.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class ChechWXApi implements IRequestApi{
    public String openId;
    public ChechWXApi(String openId) {
        this.openId = openId;
    }
    @Override
    public String getApi() {
        return "ums/member/weiChatLogin";
    }
}
