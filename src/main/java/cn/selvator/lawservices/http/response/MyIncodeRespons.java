/*
 * Holds one record made of a billId, memberId and orderId, a capital type code with its display
 * name, an amount and a creation time. All of them are public fields with plain getters and
 * setters and no logic.
 */
package cn.selvator.lawservices.http.response;

public class MyIncodeRespons {

    public int billId;
    public int memberId;
    /**
     * capitalType and capitalTypeName are set separately and never kept in step, so a code and its
     * name can disagree; read the one your logic depends on.
     */
    public int capitalType;
    /**
     * capitalAmount is a double with no sign check, so any positive or negative value is stored as
     * given.
     */
    public double capitalAmount;
    public int orderId;
    public String createTime;
    public String capitalTypeName;

    public int getBillId() {
        return billId;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getCapitalType() {
        return capitalType;
    }

    public double getCapitalAmount() {
        return capitalAmount;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCapitalTypeName() {
        return capitalTypeName;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setCapitalType(int capitalType) {
        this.capitalType = capitalType;
    }

    public void setCapitalAmount(double capitalAmount) {
        this.capitalAmount = capitalAmount;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCapitalTypeName(String capitalTypeName) {
        this.capitalTypeName = capitalTypeName;
    }
}
