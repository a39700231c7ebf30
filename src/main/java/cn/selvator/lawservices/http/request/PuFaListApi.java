/*
 * Fetches the course list for the home screen, ten per page. The constructor sets the page and
 * replaces the default of 1.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 首页-普法
 *
 */
public final class PuFaListApi implements IRequestApi {

    public int page = 1;
    public int size = 10;

    public PuFaListApi(int page) {
        this.page = page;
    }

    @Override
    public String getApi() {
        return "pms/lawyerVido/getCourseList";
    }
}
