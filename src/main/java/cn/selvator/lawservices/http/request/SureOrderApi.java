/*
 * Sends an order status update to oms/order/updateStatus for the given order and the stored member
 * id.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class SureOrderApi implements IRequestApi {

    /**
     * Every instance sends status 5; only orderId varies.
     */
    public int status=5;
    public String memberId= MMKVHelper.INSTANCE.decodeString("memberId");
    public int orderId;
    public SureOrderApi(int id) {
        this.orderId=id;
    }

    @Override
    public String getApi() {
        return "oms/order/updateStatus";
    }

}
