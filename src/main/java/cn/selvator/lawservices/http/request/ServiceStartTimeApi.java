/*
 * Updates the service start time of the order named by orderNo; both values are sent as strings in
 * whatever format the caller supplies.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class ServiceStartTimeApi implements IRequestApi {
    public String orderNo;
    public String serviceStartTime;

    public ServiceStartTimeApi(String orderNo, String serviceStartTime) {
        this.orderNo = orderNo;
        this.serviceStartTime = serviceStartTime;
    }

    @Override
    public String getApi() {
        return "oms/order/updateServcieStartTime";
    }
}
