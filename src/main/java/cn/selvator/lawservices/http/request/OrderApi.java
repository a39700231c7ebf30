/*
 * Pages through the order list filtered by status, ten per page from page 1.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * describe: 订单列表
 */
public final class OrderApi implements IRequestApi {

    public String status;
    public int page = 1;
    public int size = 10;
    /**
     * Read directly from the default MMKV instance when the field initializer runs; it falls back
     * to "" when no memberId is stored.
     */
    public String memberId = MMKV.defaultMMKV().getString("memberId", "");

    public OrderApi(String status) {
        this.status = status;
    }

    public OrderApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "oms/order/getOrderPage";
    }
}
