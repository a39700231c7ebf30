/*
 * Registers a member with company details on the same endpoint as ordinary registration. groupType
 * is fixed at 1, and the license URL, memberName and epName are sent alongside. No password field
 * is carried.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 企业会员注册
 */
public final class RegisterCompanyApi implements IRequestApi {
    public String mobile;
    public String valdateCode;
    public String inviteCode;
    public String memberName;
    public String epName;
    public int groupType = 1;
    public String licenseUrl;


    /**
     * The argument order differs from the field order: licenseUrl comes fourth, before memberName
     * and epName.
     */
    public RegisterCompanyApi(String mobile, String code, String inviteCode, String licenseUrl,
                              String memberName, String epName) {
        this.mobile = mobile;
        this.valdateCode = code;
        this.inviteCode = inviteCode;
        this.licenseUrl = licenseUrl;
        this.memberName = memberName;
        this.epName = epName;
    }

    @Override
    public String getApi() {
        return "ums/member/register";
    }
}
