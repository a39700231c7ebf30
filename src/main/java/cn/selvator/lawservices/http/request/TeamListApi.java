/*
 * Pages through agent data from ums/member/getAgentDataInfo at 15 rows per request. The setters
 * return the same instance, so page, type and member can be chained.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class TeamListApi implements IRequestApi {

    public String memberId= MMKVHelper.INSTANCE.decodeString("memberId");
    public int page;
    public int size=15;
    public int type;
    /**
     * Replaces the id taken from storage, so the list can be fetched for a different member.
     */
    public TeamListApi setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public TeamListApi setPage(int page) {
        this.page = page;
        return this;
    }
    public TeamListApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "ums/member/getAgentDataInfo";
    }

}
