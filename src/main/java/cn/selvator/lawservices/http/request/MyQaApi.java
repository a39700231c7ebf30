/*
 * Lists the user's own questions filtered by the accept value, ten per page starting at page 1.
 * setPage returns this for chaining.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 我的-我的问答
 */
public final class MyQaApi implements IRequestApi {

    public int page = 1;
    public int size = 10;
    public int accept;

    public MyQaApi(int accept) {
        this.accept = accept;
    }

    public MyQaApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/questions/getMyQuestions";
    }
}
