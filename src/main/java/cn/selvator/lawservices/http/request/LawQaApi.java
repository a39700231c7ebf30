/*
 * Requests the first page of current questions, ten per page, and has no setter to change the
 * paging.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawQaApi implements IRequestApi {
    public int page = 1;
    public int size = 10;

    @Override
    public String getApi() {
        return "pms/questions/getNowList";
    }
}
