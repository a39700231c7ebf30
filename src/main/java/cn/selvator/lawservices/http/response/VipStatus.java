/*
 * Holds two public VIP values with plain accessors; the end time is a String, unlike the user
 * model's Long vipEndTime.
 */
package cn.selvator.lawservices.http.response;

public class VipStatus {
    public int personalVip;

    public String personalVipEndTime;

    public int getPersonalVip() {
        return personalVip;
    }

    public String getPersonalVipEndTime() {
        return personalVipEndTime;
    }

    public void setPersonalVip(int personalVip) {
        this.personalVip = personalVip;
    }

    public void setPersonalVipEndTime(String personalVipEndTime) {
        this.personalVipEndTime = personalVipEndTime;
    }

}
