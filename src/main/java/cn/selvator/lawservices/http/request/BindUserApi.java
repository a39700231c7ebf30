/*
 * Request descriptor for binding a mobile number, filled through chainable setters. The
 * constructor picks a lawyer or a member endpoint path, and getApi returns that path.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class BindUserApi implements IRequestApi {

    public String mobile, openId, password, memberName, logo;
    /**
     * HttpIgnore keeps url out of the sent parameters, so it only selects the path.
     */
    @HttpIgnore
    public String url;

    /**
     * true selects the pms/lawyer path and false the ums/member path. The choice cannot be changed
     * later except by assigning url.
     */
    public BindUserApi(boolean isLawyer) {
        if (isLawyer) url = "pms/lawyer/bindMobile";
        else url = "ums/member/bindMobile";
    }

    @Override
    public String getApi() {
        return url;
    }

    /**
     * Each setter returns this so calls chain, for example new
     * BindUserApi(false).setMobile(m).setOpenId(o).
     */
    public BindUserApi setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    /**
     * This setter writes the memberName field.
     */
    public BindUserApi setMembername(String memberName) {
        this.memberName = memberName;
        return this;
    }

    public BindUserApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public BindUserApi setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public BindUserApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
