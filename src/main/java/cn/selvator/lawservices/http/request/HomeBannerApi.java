/*
 * Requests the home page advert list, asks for a JSON body through getType, and has no fields to
 * send.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class HomeBannerApi implements IRequestApi, IRequestType {


    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "sms/homeAdv/getAdvList";
    }
}
