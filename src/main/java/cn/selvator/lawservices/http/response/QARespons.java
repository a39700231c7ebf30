/*
 * Holds one order record: the item ordered and its name, the member, order and trace numbers,
 * payment type, amounts, status, source and times. Every field is public, and each getter and
 * setter only returns or assigns that field, so there is no validation, conversion or link between
 * fields.
 */
package cn.selvator.lawservices.http.response;

/**
 * 订单数据实体
 */

public class QARespons {


    /**
     * commodityId : 31
     * commodityName : 农民工的维权
     * createTime :
     * id :null
     * ip : 127.0.0.1
     * memberId :
     * memberName : null
     * orderNo :
     * orderType : 0
     * payAmount : 500
     * payType : 1
     * paymentTime : null
     * remark : null
     * sourceType : 1
     * status : 0
     * totalAmount : 1000
     * traceNo : null
     */

    public int commodityId;
    public String commodityName;
    /**
     * Kept as a string; nothing here parses it into a date or compares it with paymentTime.
     */
    public String createTime;
    /**
     * Object, so it may hold any runtime type or null; cast with care, and note that it differs
     * from the int commodityId and memberId.
     */
    public Object id;
    public String ip;
    public int memberId;
    public Object memberName;
    public String orderNo;
    public int orderType;
    /**
     * Stored as an int separate from totalAmount; the class neither computes one from the other
     * nor checks that it is no larger.
     */
    public int payAmount;
    public int payType;
    /**
     * Object-typed like remark and traceNo, so these are null until set and need a type check
     * before use.
     */
    public Object paymentTime;
    public Object remark;
    public int sourceType;
    /**
     * Plain int code; the class defines no constants for it and accepts any value.
     */
    public int status;
    public int totalAmount;
    public Object traceNo;

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public int getMemberId() {
        return memberId;
    }

    public Object getMemberName() {
        return memberName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public int getPayType() {
        return payType;
    }

    public Object getPaymentTime() {
        return paymentTime;
    }

    public Object getRemark() {
        return remark;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public Object getTraceNo() {
        return traceNo;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(Object memberName) {
        this.memberName = memberName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPaymentTime(Object paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTraceNo(Object traceNo) {
        this.traceNo = traceNo;
    }
}
