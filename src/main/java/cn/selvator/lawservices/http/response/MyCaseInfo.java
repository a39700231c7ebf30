/*
 * Holds one case record as public fields, each with a getter and setter that read or assign it
 * directly. Because the class implements Serializable, it can be written with Java serialization.
 * No method checks or links the fields, so statuses, amounts and times are stored exactly as set.
 */
package cn.selvator.lawservices.http.response;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field. The values in the Object-typed fields
 * specialRequest, acceptPerson and email must therefore be Serializable at write time, or writing
 * throws NotSerializableException; null values are fine.
 */
public class MyCaseInfo implements Serializable {

    public int id;
    public String createTime;
    public String content;
    public String named;
    /**
     * acceptStatus, allotStatus and elegateType accept any int, and nothing here limits them to a
     * set of codes.
     */
    public int acceptStatus;
    public Object specialRequest;
    /**
     * amountPrice and payIntentions are text, not numbers, so any arithmetic needs parsing first,
     * for example new BigDecimal("1500.00"). A malformed value makes that parse throw
     * NumberFormatException.
     */
    public String amountPrice;
    public String payIntentions;
    public Object acceptPerson;
    public String mobile;
    public int elegateType;
    public int corpusUser;
    public String involvedArea;
    public int allotStatus;
    public String commitment;
    /**
     * validTime and createTime are strings, so comparing them as times needs parsing unless every
     * value uses one fixed-width format.
     */
    public String validTime;
    public Object email;
    /**
     * delFlag is an ordinary int with no effect inside this class; setting it does not remove or
     * hide the record here.
     */
    public int delFlag;

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getNamed() {
        return named;
    }

    public int getAcceptStatus() {
        return acceptStatus;
    }

    public Object getSpecialRequest() {
        return specialRequest;
    }

    public String getAmountPrice() {
        return amountPrice;
    }

    public String getPayIntentions() {
        return payIntentions;
    }

    public Object getAcceptPerson() {
        return acceptPerson;
    }

    public String getMobile() {
        return mobile;
    }

    public int getElegateType() {
        return elegateType;
    }

    public int getCorpusUser() {
        return corpusUser;
    }

    public String getInvolvedArea() {
        return involvedArea;
    }

    public int getAllotStatus() {
        return allotStatus;
    }

    public String getCommitment() {
        return commitment;
    }

    public String getValidTime() {
        return validTime;
    }

    public Object getEmail() {
        return email;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNamed(String named) {
        this.named = named;
    }

    public void setAcceptStatus(int acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public void setSpecialRequest(Object specialRequest) {
        this.specialRequest = specialRequest;
    }

    public void setAmountPrice(String amountPrice) {
        this.amountPrice = amountPrice;
    }

    public void setPayIntentions(String payIntentions) {
        this.payIntentions = payIntentions;
    }

    public void setAcceptPerson(Object acceptPerson) {
        this.acceptPerson = acceptPerson;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setElegateType(int elegateType) {
        this.elegateType = elegateType;
    }

    public void setCorpusUser(int corpusUser) {
        this.corpusUser = corpusUser;
    }

    public void setInvolvedArea(String involvedArea) {
        this.involvedArea = involvedArea;
    }

    public void setAllotStatus(int allotStatus) {
        this.allotStatus = allotStatus;
    }

    public void setCommitment(String commitment) {
        this.commitment = commitment;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }
}
