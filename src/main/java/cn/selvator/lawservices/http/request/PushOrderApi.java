/*
 * Calls the pay push endpoint for one order and also carries the stored member id.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 主动推送支付结果
 *
 */
public final class PushOrderApi implements IRequestApi {

    public int orderId;
    public String memberId;

    public PushOrderApi(int id) {
        this.orderId = id;
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }

    @Override
    public String getApi() {
        // The order id goes into the query string, e.g. id 42 gives
        // "adapter/pay/pushOrder?orderId=42", and it is also kept as a field.
        return "adapter/pay/pushOrder?orderId=" + orderId;
    }
}
