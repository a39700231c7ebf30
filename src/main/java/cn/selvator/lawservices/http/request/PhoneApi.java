/*
 * Carries a phone number and two codes for the "user/phone" endpoint. All three fields start null
 * and are filled through chained setters, e.g. new PhoneApi().setPhone(p).setCode(c).
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 验证码
 *
 */

public final class PhoneApi implements IRequestApi {
    public String code;
    public String phone;
    public String preCode;

    public PhoneApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneApi setPreCode(String preCode) {
        this.preCode = preCode;
        return this;
    }


    @Override
    public String getApi() {
        return "user/phone";
    }
}
