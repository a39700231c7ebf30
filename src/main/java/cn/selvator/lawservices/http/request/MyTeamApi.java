/*
 * Fetches a member's team, fifteen per page. The member id defaults to the stored "memberId"
 * value, but setMemberId can replace it so that a different member's team is requested.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 我的-我的团队
 */
public final class MyTeamApi implements IRequestApi {

    /**
     * Starts at 0 unless setPage is called.
     */
    public int page;
    public int size = 15;
    public String memberId;

    public MyTeamApi() {
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }

    public MyTeamApi setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public MyTeamApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "ums/member/getTeamByMemberId";
    }
}
