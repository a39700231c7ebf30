/*
 * Request type with no fields whose getApi returns an empty path.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class UpJoinInInfoApi implements IRequestApi {
    public UpJoinInInfoApi() { }

    @Override
    public String getApi() {
        return "";
    }

}
