/*
 * Calls the pay push endpoint with both the order id and the order number in the query string.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 主动推送支付结果
 *
 */
public final class PushOrderApi1 implements IRequestApi {

    public String orderId;
    public String orderNo;

    public PushOrderApi1(String id, String no) {
        this.orderId = id;
        this.orderNo = no;
    }

    @Override
    public String getApi() {
        // For example, "12" and "A1" give "adapter/pay/pushOrder?orderId=12&orderNo=A1". A null
        // argument appears as the text null.
        return "adapter/pay/pushOrder?orderId=" + orderId + "&orderNo=" + orderNo;
    }
}
