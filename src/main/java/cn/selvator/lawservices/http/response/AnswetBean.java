/*
 * Holds one answer: its content and time, integer accept and author-type codes, a praise count
 * with the viewer's praise flag, the author's profile in AnswerInfoBean, and a list of
 * ChildComment replies. The class, its nested type and ChildComment all implement Serializable, so
 * a whole answer can be serialized as one object.
 */
package cn.selvator.lawservices.http.response;

import java.io.Serializable;
import java.util.List;

public class AnswetBean implements Serializable {

    public int answerId;
    public String answerContent;
    public String time;
    public int accept;
    public int peopleType;
    public int praiseNum;
    public boolean isPraise;
    public AnswerInfoBean answerInfo;
    /**
     * Nothing here gives this a default, so it stays null unless it is filled.
     */
    public List<ChildComment> childComment;

    public int getAnswerId() {
        return answerId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public String getTime() {
        return time;
    }

    public int getAccept() {
        return accept;
    }

    public int getPeopleType() {
        return peopleType;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public AnswerInfoBean getAnswerInfo() {
        return answerInfo;
    }

    public List<ChildComment> getChildComment() {
        return childComment;
    }

    /**
     * praiseNum and isPraise are the only fields with setters. They are separate values and
     * nothing links them, so changing one leaves the other as it was.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * Author summary nested in each answer. isVip is an int code, not a boolean, even though its
     * getter starts with "is".
     */
    public static class AnswerInfoBean implements Serializable {
        public String name;
        public String logo;
        public String practiceArea;
        public int workYears;
        public int isVip;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getPracticeArea() {
            return practiceArea;
        }

        public int getWorkYears() {
            return workYears;
        }

        public int isVip() {
            return isVip;
        }
    }
}
