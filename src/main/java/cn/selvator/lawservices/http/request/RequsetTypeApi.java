/*
 * Fetches the home function list for a caller-supplied type, sent with a JSON body.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class RequsetTypeApi implements IRequestApi, IRequestType {
    public String type;

    public RequsetTypeApi(String type) {
        this.type=type;
    }

    @Override
    public String getApi() {
        // The type becomes a path segment, so type "2" gives sms/homeFunction/getFunctionList/2.
        return "sms/homeFunction/getFunctionList/"+type;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
