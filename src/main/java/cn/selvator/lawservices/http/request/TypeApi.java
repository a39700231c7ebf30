/*
 * Fetches the categories under parentId, which is appended to the path; for example, 3 gives
 * pms/category/getCateList/3.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class TypeApi implements IRequestApi {

    public int parentId;

    public TypeApi(int parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getApi() {
        return "pms/category/getCateList/"+parentId;
    }

}
