/*
 * Fetches a token from the huanxin token endpoint and sends no parameters.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetEMTokenApi implements IRequestApi {
    @Override
    public String getApi() {
        return "ums/huanxin/getToken";
    }
}
