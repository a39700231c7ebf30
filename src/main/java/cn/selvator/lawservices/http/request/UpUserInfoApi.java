/*
 * Updates the stored member's real name and card number through ums/member/update.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class UpUserInfoApi implements IRequestApi {
    public String cardNo;
    public String memberId= MMKVHelper.INSTANCE.decodeString("memberId");
    public String realName;

    /**
     * The arguments come in the order name, then card number, which is the reverse of the field
     * declarations.
     */
    public UpUserInfoApi(String name,String cardNo) {
        this.realName = name;
        this.cardNo = cardNo;
    }

    @Override
    public String getApi() {
        return "ums/member/update";
    }

}
