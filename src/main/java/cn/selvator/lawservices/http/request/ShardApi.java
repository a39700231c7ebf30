/*
 * Parameterless request to ums/member/geQRCode; it declares no fields of its own.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class ShardApi implements IRequestApi {
    public ShardApi() { }

    @Override
    public String getApi() {
        return "ums/member/geQRCode";
    }

}
