/*
 * Creates an order on the server, with one class covering every order kind, selected by orderType,
 * which defaults to 1. Callers choose a constructor for a commodity order, a named commodity order
 * or a reward-only order. They then chain setters for the promotion code, discount, experience
 * time, file, service ids and pay type before sending. Source type and pay type default to "1",
 * and the member id is read from storage at construction.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public class CreateOrderApi implements IRequestApi {

    /**
     * 模块类型
     */
    public int orderType = 1;

    /**
     * 来源类型
     */
    public String sourceType = "1";

    /**
     * 支付类型
     */
    public String payType = "1";

    /**
     * 关联商品单位id
     */
    public String commodityId;
    /**
     * 赏金
     */
    public String rewards;

    /**
     * 用户id
     */
    public String memberId = MMKVHelper.INSTANCE.decodeString("memberId");

    /**
     * 商品名称
     */
    public String commodityName;

    /**
     * 折扣
     */
    public String disCountValue;

    /**
     * 邀请码
     */
    public String promotionCode;

    /**
     * 体验的时间
     */
    public String experienceTime;

    public String disCountNine;
    /**
     * 合同制作ID
     */
    public String fileMakerType;
    /**
     * 文件id
     */
    public String fileId;
    public String addServiceIds;

    /**
     * Sets only the type and the commodity; commodityName and rewards stay null.
     */
    public CreateOrderApi(int oderType, String commodityId){
        this.orderType = oderType;
        this.commodityId = commodityId;
    }

    /**
     * Each setter returns this, so calls can be chained in any order; calling the same setter
     * again overwrites the earlier value.
     */
    public CreateOrderApi setCode(String promotionCode) {
        this.promotionCode = promotionCode;
        return this;
    }

    public CreateOrderApi setDisCount(String disCountValue) {
        this.disCountValue = disCountValue;
        return this;
    }

    public CreateOrderApi setExperienceTime(String experienceTime) {
        this.experienceTime = experienceTime;
        return this;
    }

    public CreateOrderApi setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public CreateOrderApi setFileMakeType(String fileMakerType) {
        this.fileMakerType = fileMakerType;
        return this;
    }


    public CreateOrderApi setNine(String disCountNine) {
        this.disCountNine = disCountNine;
        return this;
    }

    public CreateOrderApi setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public CreateOrderApi setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    public CreateOrderApi setServiceId(String addServiceIds) {
        this.addServiceIds = addServiceIds;
        return this;
    }

    /**
     * Leaves orderType at its default of 1 and commodityId as null, so these values must come from
     * the setters.
     */
    public CreateOrderApi() {

    }
    public CreateOrderApi(int oderType, String commodityId, String name) {
        this.orderType = oderType;
        this.commodityId = commodityId;
        this.commodityName = name;
    }

    /**
     * The price comes first here, which keeps this signature distinct from the (int, String,
     * String) one; it fills rewards instead of commodityId.
     */
    public CreateOrderApi(String price, int oderType, String name) {
        this.orderType = oderType;
        this.rewards = price;
        this.commodityName = name;
    }

    @Override
    public String getApi() {
        return "oms/order/createOrder";
    }
}
