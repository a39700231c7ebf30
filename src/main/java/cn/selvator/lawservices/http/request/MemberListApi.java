/*
 * Lists the members who consulted the current lawyer. The lawyer id is read from storage under
 * "lawyer_id" when the object is created.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 客户列表
 */
public final class MemberListApi implements IRequestApi {

    public String lawyerId;

    public MemberListApi() {
        lawyerId = MMKVHelper.INSTANCE.decodeString("lawyer_id");
    }

    @Override
    public String getApi() {
        return "pms/myCounsel/getConsultMemberList";
    }
}
