/*
 * Fetches the stored member's own corpus entries, twenty per page.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 法律知识库
 *
 */
public final class MyCaseListApi implements IRequestApi {

    /**
     * Has no default and takes whatever the constructor receives, e.g. 1 for the first page.
     */
    public int page;
    public int size = 20;
    public String memberId;

    public MyCaseListApi(int page) {
        this.page = page;
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }


    @Override
    public String getApi() {
        return "pms/lawerCorpus/getMyLawerCorpus";
    }
}
