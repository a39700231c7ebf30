/*
 * Submits a new case commission. The constructor copies ten values entered by the user, all as
 * strings, into the fields that become request parameters, and the member id is taken from storage
 * when the object is built.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class CreateCaseApi implements IRequestApi {
    /**
     * 委托目的
     */
    public String commitment;

    /**
     * 简单描述
     */
    public String content;
    /**
     * 类型
     */
    public String elegateType;

    /**
     * 委托金额
     */
    public String amountPrice;

    /**
     * 涉及地区
     */
    public String involvedArea;

    /**
     * 有效时间
     */
    public String validTime;

    /**
     * 意向律师概述
     */
    public String payIntentions;

    /**
     * 姓名
     */
    public String named;

    /**
     * 邮箱
     */
    public String email;

    /**
     * 手机号码
     */
    public String mobile;

    /**
     * 用户id
     */
    public String memberId = MMKVHelper.INSTANCE.decodeString("memberId");

    /**
     * Arguments are matched to fields by position, so swapping two String arguments still compiles
     * but sends the wrong values; the amount and the valid time are passed as strings, not
     * numbers.
     */
    public CreateCaseApi(String commitment, String content, String elegateType, String amountPrice, String involvedArea, String validTime, String payIntentions, String named, String email, String mobile){
        this.commitment = commitment;
        this.content = content;
        this.elegateType = elegateType;
        this.amountPrice = amountPrice;
        this.involvedArea = involvedArea;
        this.validTime = validTime;
        this.payIntentions = payIntentions;
        this.named = named;
        this.email = email;
        this.mobile = mobile;
    }
    @Override
    public String getApi() {
        return "pms/lawerCorpus/save";
    }
}
