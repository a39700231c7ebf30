/*
 * Requests one page of news content, ten items per page, using the page number given to the
 * constructor.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class FindNewsApi implements IRequestApi {
    public int page = 1;
    public int size = 10;

    public FindNewsApi(int page){
        this.page = page;
    }

    @Override
    public String getApi() {
        return "sms/content/list";
    }
}
