/*
 * Fetches a member profile by appending the user id to the path, while @HttpIgnore stops the id
 * from also being sent as a parameter.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class GetUserInfoApi implements IRequestApi {

    @HttpIgnore
    public String id;

    public GetUserInfoApi(String userId) {
        this.id = userId;
    }

    @Override
    public String getApi() {
        return "ums/member/get/" + this.id;
    }
}
