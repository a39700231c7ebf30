/*
 * Request descriptor for the to-account message endpoint under ums/member, sending the given imId
 * as its only field.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class AutoSendMessageApi implements IRequestApi {
    public String imId;

    public AutoSendMessageApi(String imId) {
        this.imId = imId;
    }

    @Override
    public String getApi() {
        return "ums/member/toAccountMessage";
    }
}
