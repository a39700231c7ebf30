/*
 * Asks the server to validate a promotion code for a commodity, sending the mobile number, code,
 * commodity id, discount value and the stored member id.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class CheckCodeApi implements IRequestApi {

    public String mobile;
    public String promotionCode;
    public String commodityId;
    /**
     * The member id is read from storage when the object is created, not when the request is sent.
     */
    public String memberId = MMKVHelper.INSTANCE.decodeString("memberId");

    public String disCountValue;

    public CheckCodeApi (String mobile, String promotionCode, String commodityId, String disCountValue){
        this.mobile = mobile;
        this.promotionCode = promotionCode;
        this.commodityId = commodityId;
        this.disCountValue = disCountValue;
    }
    @Override
    public String getApi() {
        return "oms/promotion/validateCode";
    }
}
