/*
 * The lead video of a course: url, title, subtitle, creation time, an int isFree code, normal and
 * VIP prices, and freeTime. It must be Serializable, because CourseDetailModel holds it and could
 * not be serialized otherwise.
 */
package cn.selvator.lawservices.http.response;

import java.io.Serializable;

public class FirstCourserVideo implements Serializable {

    public String vidoUrl;
    public String title;
    public String subTitle;
    public String createTime;
    public int isFree;
    public double vipPrice;
    public double price;
    public int freeTime;

    public String getVidoUrl() {
        return vidoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsFree() {
        return isFree;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getFreeTime() {
        return freeTime;
    }
}
