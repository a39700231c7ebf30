/*
 * Saves a lawyer book entry to pms/lawyerBook/save. The constructor maps its name, url and id
 * arguments onto the title, fileUrl and lawyerId fields.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class UpLawyerCaseApi implements IRequestApi {

    public String title;
    public String fileUrl;
    public String lawyerId;

    public UpLawyerCaseApi(String name, String url,String id) {
        this.title = name;
        this.fileUrl = url;
        this.lawyerId = id;
    }

    @Override
    public String getApi() {
        return "pms/lawyerBook/save";
    }
}
