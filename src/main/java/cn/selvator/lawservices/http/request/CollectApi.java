/*
 * Fetches one page of the signed-in member's collected items of a given spu type, ten per page,
 * starting at page 1.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class CollectApi implements IRequestApi{
    public int page = 1;
    public int size = 10;
    public int spuType;

    public String memberId = MMKVHelper.INSTANCE.decodeString("memberId");

    public CollectApi(int spuType){
        this.spuType = spuType;
    }

    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public CollectApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "ums/memberCollect/getMyCollect";
    }
}
