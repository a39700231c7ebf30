/*
 * Asks the server to build a document from the template named by fileId for the stored member. Up
 * to three LvshihanVO payloads can be attached through chained setters, and each setter fills a
 * different field; any payload not set stays null.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.http.response.LvshihanVO;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 解析模板
 */
public final class MakeFileApi implements IRequestApi {

    public String fileId;
    public LvshihanVO lvshihanVO;
    public LvshihanVO jiekuanVO;
    public LvshihanVO qisuzhuangVO;
    public String memberId;

    public MakeFileApi(String id) {
        this.fileId = id;
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }

    /**
     * setV1 fills qisuzhuangVO and setV2 fills jiekuanVO, so the setter numbering does not follow
     * field order.
     */
    public MakeFileApi setV1(LvshihanVO vo) {
        this.qisuzhuangVO = vo;
        return this;
    }

    public MakeFileApi setV2(LvshihanVO vo) {
        this.jiekuanVO = vo;
        return this;
    }

    public MakeFileApi setVO(LvshihanVO vo) {
        this.lvshihanVO = vo;
        return this;
    }

    @Override
    public String getApi() {
        return "oms/order/fileMaker";
    }
}
