/*
 * Requests a discount code for a commodity, sending the commodity id and the discount value passed
 * to the constructor, with no user id attached.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class CheckOutterProxyCodeApi implements IRequestApi{
    public String disCountValue;
    public String commodityId;
    public CheckOutterProxyCodeApi(String commodityId, String disCountValue){
        this.commodityId = commodityId;
        this.disCountValue = disCountValue;
    }
    @Override
    public String getApi() {
        return "oms/promotion/getDisCountCode";
    }
}
