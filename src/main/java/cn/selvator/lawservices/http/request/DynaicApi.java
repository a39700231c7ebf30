/*
 * Requests the question activity feed and sends no parameters.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class DynaicApi implements IRequestApi {

    @Override
    public String getApi() {
        return "pms/questions/getQuestionsDynamic";
    }
}
