/*
 * Request descriptor for the questions-answer accept endpoint, carrying the answer id as its one
 * public field.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class AcceptApi implements IRequestApi {
    public int answerId;

    @Override
    public String getApi() {
        return "pms/questionsAnswer/accept";
    }

    public AcceptApi(int answerId) {
        this.answerId = answerId;
    }
}
