/*
 * Fetches the home function list for the fixed type 1, sent with a JSON body.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class RequsetTypeApi1 implements IRequestApi, IRequestType {


    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {

        // Concatenating the int 1 produces the query androidType=1 inside the path string.
        return "sms/homeFunction/getFunctionList/1?androidType="+1;
    }
}
