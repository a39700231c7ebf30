/*
 * Lists the child categories of the parent category id given to the constructor, which is sent as
 * parentCid.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class DocTypeApi implements IRequestApi {

    public int parentCid;

    public DocTypeApi(int cid){
        this.parentCid = cid;
    }

    @Override
    public String getApi() {
        return "pms/category/getCategoryListByParentId";
    }
}
