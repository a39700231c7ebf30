/*
 * Resets a password using an SMS code. A flag given at construction chooses the lawyer or the
 * member endpoint, and the mobile number, code and new password are set through chained setters.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class ForgetPasswordApi implements IRequestApi{
    public String valdateCode;
    public String mobile;
    public String password;
    @HttpIgnore
    public String url;

    public ForgetPasswordApi(boolean isLawyer){
        if(isLawyer){
            this.url = "pms/lawyer/forgetLawyerPwd";
        }else{
            this.url = "ums/member/fogetPwd";
        }
    }

    @Override
    public String getApi() {
        return url;
    }

    public ForgetPasswordApi setCode(String code) {
        this.valdateCode = code;
        return this;
    }

    public ForgetPasswordApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ForgetPasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
