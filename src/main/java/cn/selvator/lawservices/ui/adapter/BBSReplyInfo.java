/*
 * Holds one forum reply as read by BBSReplyAdapter. Its fields are public and also have plain
 * getters and setters. It implements Serializable, so it can be passed through Java serialization.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.http.response.ChildComment;

import java.io.Serializable;
import java.util.List;

public class BBSReplyInfo implements Serializable {
    public String id;
    public String userId;
    public String userLogo;
    public String userName;
    public String forumId;
    public String parent;
    /**
     * Stored count of comments; the adapter shows the child list's size, not this value.
     */
    public int comment;
    public int likeNum;
    public String content;
    /**
     * The adapter treats 1 as liked and any other value as not liked.
     */
    public int isLike;
    public String time;
    public int operType;
    public String operTime;
    public int sign;
    /**
     * Child comments shown as the reply preview. It may be null, and the adapter then shows a
     * count of 0 and hides the preview.
     */
    public List<ChildComment> childList;
    /**
     * The value 2 makes the adapter use the lawyer layout, with practice area and years of
     * practice.
     */
    public int userType;
    /**
     * The adapter shows this value as years of practice when userType is 2.
     */
    public int workYears;
    public String practiceArea;
    /**
     * 0 hides the VIP badge for non-lawyer users; any other value shows it.
     */
    public int isVip;


    /**
     * Returns the stored list reference itself, possibly null. Callers must check for null before
     * reading its size.
     */
    public List<ChildComment> getChildList() {
        return childList;
    }

    public int getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getForumId() {
        return forumId;
    }

    public String getId() {
        return id;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getOperTime() {
        return operTime;
    }

    public int getOperType() {
        return operType;
    }

    public String getParent() {
        return parent;
    }

    public String getPracticeArea() {
        return practiceArea;
    }

    public int getSign() {
        return sign;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public int getWorkYears() {
        return workYears;
    }

    /**
     * Replaces the stored list reference, and the adapter then reads the preview from the new
     * list. Passing null makes the reply count show 0.
     */
    public void setChildList(List<ChildComment> childList) {
        this.childList = childList;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPracticeArea(String practiceArea) {
        this.practiceArea = practiceArea;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }
}
