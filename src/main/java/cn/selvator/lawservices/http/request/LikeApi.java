/*
 * Sends a like or unlike action for one item to the member collect endpoint. actionType, spuId and
 * spuType come from the caller, and the member id is read from storage under "memberId".
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 点赞取消点赞
 */
public final class LikeApi implements IRequestApi {

    public int actionType;
    public int spuId;
    public int spuType;
    public String memberId;

    public LikeApi(int actionType, int spuId, int spuType) {
        this.actionType = actionType;
        this.spuId = spuId;
        this.spuType = spuType;
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }

    @Override
    public String getApi() {
        return "ums/memberCollect/likeAttentionCollect";
    }
}
