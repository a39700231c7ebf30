/*
 * Fetches the first page of evaluations for a subject, identified by its id and type, and sends
 * the stored member id with them.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class EvaluationApi implements IRequestApi{
    public int subjectId;
    public int subjectType;
    public String memberId = MMKVHelper.INSTANCE.decodeString("memberId");

    public int page = 1;
    public int size = 3;

    public EvaluationApi(int subjectId, int subjectType){
        this.subjectId = subjectId;
        this.subjectType = subjectType;
    }

    /**
     * Overrides the default page size of 3; for example, passing 10 loads a longer list in a
     * single call.
     */
    public EvaluationApi(int subjectId, int subjectType, int size){
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.size = size;
    }
    @Override
    public String getApi() {
        return "pms/evaluate/getEvaluateList";
    }
}
