/*
 * Updates profile fields of the stored member through ums/member/update, the same endpoint
 * UpUserInfoApi uses. Each setter fills one field and returns this. Only the fields a caller sets
 * are non-null; the rest stay null.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class UpdateUserInfoApi implements IRequestApi {

    /**
     * Taken from MMKV at construction, and identifies whose profile is updated.
     */
    public String memberId= MMKVHelper.INSTANCE.decodeString("memberId");
    public String businessLicense;
    public String epName;
    public String logo;
    public String memberName;

    public UpdateUserInfoApi setBussniss(String businessLicense) {
        this.businessLicense = businessLicense;
        return this;
    }

    public UpdateUserInfoApi setEqName(String epName) {
        this.epName = epName;
        return this;
    }

    public UpdateUserInfoApi setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public UpdateUserInfoApi setName(String memberName) {
        this.memberName = memberName;
        return this;
    }

    @Override
    public String getApi() {
        return "ums/member/update";
    }

}
