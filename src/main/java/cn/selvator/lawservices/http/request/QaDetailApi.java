/*
 * Fetches one question by id, placed in the path; e.g. id 9 gives "pms/questions/getQuiz/9".
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 问答详情
 *
 */
public final class QaDetailApi implements IRequestApi {

    public int id;

    public QaDetailApi(int id) {
        this.id = id;
    }


    @Override
    public String getApi() {
        return "pms/questions/getQuiz/" + id;
    }
}
