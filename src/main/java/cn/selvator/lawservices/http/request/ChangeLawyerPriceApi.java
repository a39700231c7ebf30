/*
 * Request descriptor for updating one lawyer service price entry, with its money and duration.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class ChangeLawyerPriceApi implements IRequestApi {
    public int lawyerId, id, serviceType;
    public String money, duration;


    @Override
    public String getApi() {
        return "pms/serviceType/update";
    }

    /**
     * The argument order puts id before lawyerId, unlike the field declaration, so swapping the
     * two int arguments swaps what is sent.
     */
    public ChangeLawyerPriceApi(int id, int lawyerId, int serviceType, String money, String duration) {
        this.lawyerId = lawyerId;
        this.id = id;
        this.serviceType = serviceType;
        this.money = money;
        this.duration = duration;
    }
}
