/*
 * Pages through the evaluations of one subject, identified by subjectId and subjectType, with
 * fifteen rows per page. Both constructors also read the member id from storage under "memberId".
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 更多评论
 */
public final class MoreEvaluationApi implements IRequestApi {

    public String memberId;
    public int subjectType;
    public int subjectId;
    public int page = 1;
    public int size = 15;

    public MoreEvaluationApi(int subjectId, int type) {
        this.subjectId = subjectId;
        this.subjectType = type;

        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }


    /**
     * Works like the two-argument constructor but starts at the given page, e.g. 3, instead of the
     * default 1.
     */
    public MoreEvaluationApi(int subjectId, int type, int page) {
        this.subjectId = subjectId;
        this.subjectType = type;
        this.page = page;

        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }

    @Override
    public String getApi() {
        return "pms/evaluate/getEvaluateList";
    }
}
