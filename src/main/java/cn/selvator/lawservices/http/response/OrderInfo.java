/*
 * Holds one order's details (item, lawyer, member, payment amounts and status) as public fields
 * whose getters and setters read and write them unchanged. The class is Serializable, so instances
 * can be written with Java object streams. Each Object-typed field then serializes only if its
 * runtime value is itself serializable. Instances share no state and need no call order.
 */
package cn.selvator.lawservices.http.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the stream id is computed from the class shape. Adding or
 * removing a field changes that id, and reading streams written before the change then fails with
 * InvalidClassException.
 */
public class OrderInfo implements Serializable {

    public int commodityId;
    public String commodityName;
    public String createTime;
    /**
     * duration, lawerNickName, paymentTime, remark, times, traceNo and unit are typed Object and
     * may hold any value or null.
     */
    public Object duration;
    public String filePath;
    public int id;
    public String imageUrl;
    public String ip;
    public String lawerName;
    public Object lawerNickName;
    public int lawyerId;
    public int memberId;
    public String memberName;
    public int onLine;
    public String orderNo;
    public int orderType;
    /**
     * payAmount and totalAmount are doubles while servicePrice is an int. In mixed arithmetic the
     * int is widened, so 100 - 99.5 yields 0.5. Nothing here ties payAmount to totalAmount.
     */
    public double payAmount;
    public int payType;
    public Object paymentTime;
    public String photoUrl;
    public Object remark;
    public String serviceArea;
    public String serviceName;
    public int servicePrice;
    public int sourceType;
    public String specialty;
    /**
     * status, orderType, payType, onLine and sourceType are raw ints with no range check, so any
     * int is stored as given.
     */
    public int status;
    public Object times;
    public String title;
    public double totalAmount;
    public Object traceNo;
    public Object unit;
    /**
     * vipEndTime is a String here but a Long in the member and team records. Comparing across them
     * needs parsing first, for example Long.parseLong on this text, which throws
     * NumberFormatException on non-numeric input.
     */
    public String vipEndTime;
    public int workYears;

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIp() {
        return ip;
    }

    public String getLawerName() {
        return lawerName;
    }

    public Object getLawerNickName() {
        return lawerNickName;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getOnLine() {
        return onLine;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Returns the raw stored Object. Cast it only after an instanceof check.
     */
    public Object getPaymentTime() {
        return paymentTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Object getRemark() {
        return remark;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServicePrice() {
        return servicePrice;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSpecialty() {
        return specialty;
    }

    public int getStatus() {
        return status;
    }

    public Object getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public Object getTraceNo() {
        return traceNo;
    }

    public Object getUnit() {
        return unit;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public int getWorkYears() {
        return workYears;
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

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLawerName(String lawerName) {
        this.lawerName = lawerName;
    }

    public void setLawerNickName(Object lawerNickName) {
        this.lawerNickName = lawerNickName;
    }

    public void setLawyerId(int lawyerId) {
        this.lawyerId = lawyerId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Stores any object, but a non-serializable value here makes serializing the whole order fail
     * with NotSerializableException.
     */
    public void setPaymentTime(Object paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServicePrice(int servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimes(Object times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the value unchanged, so negatives and NaN are accepted.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTraceNo(Object traceNo) {
        this.traceNo = traceNo;
    }

    public void setUnit(Object unit) {
        this.unit = unit;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }
}
