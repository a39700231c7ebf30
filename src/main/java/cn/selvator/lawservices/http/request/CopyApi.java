/*
 * Declares no parameters and returns an empty endpoint path.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "";
    }
}
