/*
 * Requests one lawyer's detail record. The lawyer id goes into the path, e.g. id 7 gives
 * "pms/lawyer/getLawyerDetail/7", and the stored member id is carried as a field.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 律师详情
 */
public final class LawyerInfoApi implements IRequestApi {

    public String memberId;
    public int id;

    public LawyerInfoApi(int lawyerId) {
        this.id = lawyerId;
        // Read once under the "memberId" key when the object is built; it is never refreshed
        // afterwards.
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }

    @Override
    public String getApi() {
        return "pms/lawyer/getLawyerDetail/" + id;
    }
}
