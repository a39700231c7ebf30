/*
 * Requests a promotion code for a mobile number, and can also carry a discount value and an
 * existing promotion code set through chained setters.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public class GetInvCodeApi implements IRequestApi{
    public String mobile;

    public String disCountValue;

    public String promotionCode;

    /**
     * Only the mobile number is required; the other two fields stay null unless their setters are
     * called.
     */
    public GetInvCodeApi(String phone){
        this.mobile = phone;
    }

    public GetInvCodeApi setDisCount(String disCountValue) {
        this.disCountValue = disCountValue;
        return this;
    }

    public GetInvCodeApi setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
        return this;
    }

    @Override
    public String getApi() {
        return "oms/promotion/getPromotionCode";
    }
}
