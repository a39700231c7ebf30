/*
 * Fetches one order's detail, carrying the order id as a field rather than in the path.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 订单详情
 */
public final class OrderDetailApi implements IRequestApi {
    public int id;

    public OrderDetailApi(int id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "oms/order/queryOrderDetail";
    }
}
