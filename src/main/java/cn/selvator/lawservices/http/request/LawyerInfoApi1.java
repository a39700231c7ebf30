/*
 * Requests a lawyer record by id; the id is appended to the path, e.g. id 5 gives
 * "pms/lawyer/get/5".
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 律师详情
 */
public final class LawyerInfoApi1 implements IRequestApi {

    public int id;

    public LawyerInfoApi1(int lawyerId) {
        this.id = lawyerId;
    }

    @Override
    public String getApi() {
        return "pms/lawyer/get/" + id;
    }
}
