/*
 * Fetches regulation content by type, appending code to the path; for example, 4 gives
 * sms/regulations/getRegulationByTypeId/4.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class WebContentApi implements IRequestApi {
    public int code;

    public WebContentApi(int code) {
        this.code = code;
    }

    @Override
    public String getApi() {
        return "sms/regulations/getRegulationByTypeId/"+code;
    }
}
