/*
 * Sends report text to ums/member/reportUser together with the current member id.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public final class ReportApi implements IRequestApi {

    /**
     * Falls back to an empty string when no memberId is stored, and is read once at construction.
     */
    public String memberId= MMKV.defaultMMKV().getString("memberId","");
    public String content;

    public ReportApi(String content) {
        this.content = content;
    }

    @Override
    public String getApi() {
        return "ums/member/reportUser";
    }

}
