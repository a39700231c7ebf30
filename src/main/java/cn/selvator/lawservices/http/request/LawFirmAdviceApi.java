/*
 * Submits a consultation request to the law firm cloud endpoint, sending the contact phone, the
 * contact name and the member id read from storage.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class LawFirmAdviceApi implements IRequestApi {

    /**
     * 用户id
     */
    public String memberId = MMKVHelper.INSTANCE.decodeString("memberId");

    /**
     * 手机号
     */
    public String phone;

    /**
     * 姓名
     */
    public String name;

    /**
     * contactName is stored in the field called name.
     */
    public LawFirmAdviceApi(String phone, String contactName){
        this.phone = phone;
        this.name = contactName;
    }
    @Override
    public String getApi() {
        return "pms/lawyerCloud/save";
    }
}
