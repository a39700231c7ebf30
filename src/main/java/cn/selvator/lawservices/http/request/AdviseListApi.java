/*
 * Request descriptor for the consult-lawyer list endpoint, sending the current member id.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class AdviseListApi implements IRequestApi {
    /**
     * The member id is read once when the object is built, so an existing instance does not see a
     * later change to the stored value.
     */
    public String memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    @Override
    public String getApi() {
        return "pms/myCounsel/getConsultLawyerList";
    }
}
