/*
 * Public profile of a lawyer: identity, an onLine code, practice details, score, money and
 * duration, consult count, reviews text, location, distance and an isCollect code. It is
 * Serializable, which CourseDetailModel needs because it holds one. Only distance has a setter, so
 * it can be replaced after the object is built; every other field is read through a getter.
 */
package cn.selvator.lawservices.http.response;

import java.io.Serializable;

public class LawyerInfo implements Serializable {

    public int id;
    public String name;
    public String logo;
    public String mobile;
    public String imId;
    /**
     * onLine and isCollect are int codes, not booleans.
     */
    public int onLine;
    public String practiceArea;
    public String practiceOrganization;
    public int workYears;
    public String specialty;
    public double score;
    public double money;
    public int duration;
    public int consultNum;
    public String raveReviews;
    public String lat;
    public String lgt;
    /**
     * distance is a double, while lat and lgt are strings; nothing in this class converts between
     * them.
     */
    public double distance;
    public int isCollect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImId() {
        return imId;
    }

    public int getOnLine() {
        return onLine;
    }

    public String getPracticeArea() {
        return practiceArea;
    }

    public String getPracticeOrganization() {
        return practiceOrganization;
    }

    public int getWorkYears() {
        return workYears;
    }

    public String getSpecialty() {
        return specialty;
    }

    public double getScore() {
        return score;
    }

    public double getMoney() {
        return money;
    }

    public int getDuration() {
        return duration;
    }

    public int getConsultNum() {
        return consultNum;
    }

    public String getRaveReviews() {
        return raveReviews;
    }

    public String getLat() {
        return lat;
    }

    public String getLgt() {
        return lgt;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
