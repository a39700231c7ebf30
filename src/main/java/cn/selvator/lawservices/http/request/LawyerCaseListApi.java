/*
 * Lists the case commissions for the stored lawyer id, twenty per page, using the page number
 * given by the caller.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class LawyerCaseListApi implements IRequestApi{

    public int size = 20;
    /**
     * Read once, at construction, from the lawyer_id key rather than the memberId key.
     */
    public String lawyerId = MMKVHelper.INSTANCE.decodeString("lawyer_id");
    public int page;

    public LawyerCaseListApi(int page){
        this.page = page;
    }

    @Override
    public String getApi() {
        return "pms/lawerCorpus/getLawerCorpusList";
    }
}
