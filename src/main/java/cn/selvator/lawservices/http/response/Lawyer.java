/*
 * A full lawyer account record, the one LawyerLogin wraps under user. It covers identity and
 * contact fields, token, imId and imPwd, practice and licence details, card images, location and
 * counters. It is Serializable, so the record can be serialized as one object. Most string fields
 * have setters, so one instance can be updated in place. token, imId, imPwd, brief, lat, lgt and
 * every int field except id have getters only.
 */
package cn.selvator.lawservices.http.response;

import java.io.Serializable;

public class Lawyer implements Serializable {

    public int id;
    public String name;
    public String logo;
    public String mobile;
    /**
     * There is no setter for this, so changing it means assigning the public field directly.
     */
    public String token;
    public String imId;
    public String imPwd;
    public String brief;
    public String practiceArea;
    public String practiceOrganization;
    public String practiceDate;
    public String practiceNo;
    public String practiceImg;
    public String cardNo;
    public String cardFrontUrl;
    public String cardReverseUrl;
    public String specialty;
    /**
     * Stored as a String, while id is an int.
     */
    public String categoryId;
    public String password;
    public String code;
    public String openId;
    /**
     * lat and lgt are strings. Any distance math has to parse them first, and Double.parseDouble
     * throws on null or malformed text.
     */
    public String lat;
    public String lgt;
    /**
     * An integer status code; this class does not define what its values mean.
     */
    public int nowStatus;
    public int workYears;
    public int servicePnum;
    /**
     * servicePnum and fansNum are read-only counters with getters only.
     */
    public int fansNum;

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

    public String getToken() {
        return token;
    }

    public String getImId() {
        return imId;
    }

    public String getImPwd() {
        return imPwd;
    }

    public String getBrief() {
        return brief;
    }

    public String getPracticeArea() {
        return practiceArea;
    }

    public String getPracticeOrganization() {
        return practiceOrganization;
    }

    public String getPracticeDate() {
        return practiceDate;
    }

    public String getPracticeNo() {
        return practiceNo;
    }

    public String getPracticeImg() {
        return practiceImg;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardFrontUrl() {
        return cardFrontUrl;
    }

    public String getCardReverseUrl() {
        return cardReverseUrl;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }

    public String getOpenId() {
        return openId;
    }

    public String getLat() {
        return lat;
    }

    public String getLgt() {
        return lgt;
    }

    public int getNowStatus() {
        return nowStatus;
    }

    public int getWorkYears() {
        return workYears;
    }

    public int getServicePnum() {
        return servicePnum;
    }

    public int getFansNum() {
        return fansNum;
    }

    /**
     * setId is the only setter for an int field; the other ints can change only through their
     * public fields.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPracticeArea(String practiceArea) {
        this.practiceArea = practiceArea;
    }

    public void setPracticeOrganization(String practiceOrganization) {
        this.practiceOrganization = practiceOrganization;
    }

    public void setPracticeDate(String practiceDate) {
        this.practiceDate = practiceDate;
    }

    public void setPracticeNo(String practiceNo) {
        this.practiceNo = practiceNo;
    }

    public void setPracticeImg(String practiceImg) {
        this.practiceImg = practiceImg;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardFrontUrl(String cardFrontUrl) {
        this.cardFrontUrl = cardFrontUrl;
    }

    public void setCardReverseUrl(String cardReverseUrl) {
        this.cardReverseUrl = cardReverseUrl;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
