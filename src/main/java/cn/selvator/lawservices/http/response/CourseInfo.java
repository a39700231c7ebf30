/*
 * Summary of one course: id, title, cover image, like and collect counts, a free flag, normal and
 * VIP prices, and freeTime. isFree is an int code rather than a boolean, and the prices are raw
 * doubles, so any formatting of amounts is up to the caller.
 */
package cn.selvator.lawservices.http.response;

import java.io.Serializable;

public class CourseInfo implements Serializable {

    public int vidoId;
    public String title;
    public String imageUrl;
    public int likeCount;
    public int cllectCount;
    public int isFree;
    public double price;
    public double vipPrice;
    public int freeTime;

    public int getVidoId() {
        return vidoId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCllectCount() {
        return cllectCount;
    }

    public int getIsFree() {
        return isFree;
    }

    public double getPrice() {
        return price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public int getFreeTime() {
        return freeTime;
    }
}
