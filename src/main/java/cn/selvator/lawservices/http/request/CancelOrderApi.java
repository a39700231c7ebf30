/*
 * Request descriptor for cancelling an order by its int id on behalf of the current member.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class CancelOrderApi implements IRequestApi {
    /**
     * The member id is read once at construction, so the request carries whatever was stored at
     * that moment.
     */
    public String memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    public int id;

    @Override
    public String getApi() {
        return "oms/order/cancelOrder";
    }

    public CancelOrderApi(int id) {
        this.id = id;
    }
}
