/*
 * Requests an SMS verification code; setPhone must be called before sending, because it is the
 * only method that fills the mobile, send type and user type fields.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {
    public String sendType;
    public String mobile;
    public String userType;


    public GetCodeApi setPhone(String phone,String type,String rule) {
        this.mobile = phone;
        this.sendType = type;
        this.userType = rule;
        return this;
    }

    @Override
    public String getApi() {
        return "ums/member/send";
    }
}
