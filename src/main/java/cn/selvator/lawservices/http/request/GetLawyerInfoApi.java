/*
 * Fetches a lawyer profile by putting the id into the path, while @HttpIgnore keeps the id from
 * also being sent as a parameter.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class GetLawyerInfoApi implements IRequestApi {

    @HttpIgnore
    public String id;

    public GetLawyerInfoApi(String lawyerId){
        this.id = lawyerId;
    }

    @Override
    public String getApi() {
        return "pms/lawyer/get/" + this.id;
    }
}
