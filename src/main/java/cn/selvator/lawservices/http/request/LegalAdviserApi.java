/*
 * Lists member types for the legal adviser screen.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 获取法律顾问会员类型列表
 */
public final class LegalAdviserApi implements IRequestApi {

    /**
     * Stays "0" when the no-argument constructor is used; the other constructor replaces it.
     */
    public String vipType = "0";

    public LegalAdviserApi() {
    }

    public LegalAdviserApi(String vipType) {
        this.vipType = vipType;
    }

    @Override
    public String getApi() {
        return "ums/config/getMemberTypeList";
    }
}
