/*
 * Holds one order record as plain mutable state. Every field is public and has a getter and setter
 * that read or assign it with no check, conversion or side effect. Nothing ties the fields to each
 * other, so payAmount and totalAmount, status and paymentTime, or memberId and memberName each
 * stay at whatever was last set. Until assigned, the int and double fields are 0 or 0.0 and the
 * reference fields are null.
 */
package cn.selvator.lawservices.http.response;

/**
 * The class has only the implicit no-argument constructor, so an instance starts empty and is
 * filled field by field, either directly or through the setters.
 */
public class MarkOrder {

    public int id;
    public int memberId;
    public int commodityId;
    public String commodityName;
    public String ip;
    public int sourceType;
    public String requestInfo;
    /**
     * unit, times, paymentTime, traceNo, duration and remark are typed Object and accept any
     * value, including null. A caller must check the runtime type before casting, because a cast
     * to the wrong type throws ClassCastException.
     */
    public Object unit;
    public Object times;
    public String mobile;
    public String lawyerName;
    /**
     * payAmount and totalAmount are independent doubles. Neither setter checks the sign or
     * compares one amount with the other, so a payAmount larger than totalAmount is stored as is.
     */
    public double payAmount;
    public int payType;
    public int status;
    public Object paymentTime;
    public Object traceNo;
    public Object duration;
    public Object remark;
    /**
     * createTime is kept as raw text, not parsed. Sorting or comparing by time therefore needs
     * parsing, and string order matches time order only when every value uses one fixed-width
     * format.
     */
    public String createTime;
    public String memberName;
    public int orderType;
    /**
     * orderNo is text and id is an int, and nothing links the two, so a lookup by one cannot
     * assume anything about the other.
     */
    public String orderNo;
    public String imId;
    public String huanxinId;
    public double totalAmount;

    public int getId() {
        return id;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getIp() {
        return ip;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public Object getUnit() {
        return unit;
    }

    public Object getTimes() {
        return times;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public int getPayType() {
        return payType;
    }

    public int getStatus() {
        return status;
    }

    public Object getPaymentTime() {
        return paymentTime;
    }

    public Object getTraceNo() {
        return traceNo;
    }

    public Object getDuration() {
        return duration;
    }

    public Object getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getImId() {
        return imId;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Each setter overwrites its field directly. Because the fields are public, writing a field
     * without the setter has the same effect, and no setter validates its argument.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setRequestInfo(String requestInfo) {
        this.requestInfo = requestInfo;
    }

    public void setUnit(Object unit) {
        this.unit = unit;
    }

    public void setTimes(Object times) {
        this.times = times;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPaymentTime(Object paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setTraceNo(Object traceNo) {
        this.traceNo = traceNo;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
