/*
 * Builds a request to ums/member/send that carries a phone number and a code, each set by a
 * chainable setter that returns this.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class VerifyCodeApi implements IRequestApi {

    public String phone;
    public String code;

    public VerifyCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    public VerifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "ums/member/send";
    }

}
