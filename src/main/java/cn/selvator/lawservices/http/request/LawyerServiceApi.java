/*
 * Asks for the service types of one lawyer, identified by the lawyerId field rather than by the
 * path.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 获取律师的服务类型
 */
public final class LawyerServiceApi implements IRequestApi {
    public int lawyerId;

    public LawyerServiceApi(int id) {
        this.lawyerId = id;
    }

    @Override
    public String getApi() {
        return "pms/serviceType/getLawyerService";
    }
}
