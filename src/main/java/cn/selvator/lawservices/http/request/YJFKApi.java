/*
 * Submits feedback text to sms/feedback/save; content is the only field this class declares.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class YJFKApi implements IRequestApi {

    public String content;

    public YJFKApi(String content) {
        this.content = content;
    }

    @Override
    public String getApi() {
        return "sms/feedback/save";
    }

}
