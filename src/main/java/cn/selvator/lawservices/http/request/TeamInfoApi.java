/*
 * Requests agency data for the member whose id is read from MMKV storage when the object is
 * created.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class TeamInfoApi implements IRequestApi {

    public String memberId= MMKVHelper.INSTANCE.decodeString("memberId");
    public TeamInfoApi() { }

    @Override
    public String getApi() {
        return "ums/member/getAgencyData";
    }

}
