/*
 * Carries the question part of QADetailModel: category id, hot and top flags, praise, type, title,
 * description, reward and solved flag. Fields are public and mirrored by getters and setters that
 * only read or assign them.
 */
package cn.selvator.lawservices.http.response;

/**
 * 问答实体
 */

public class QuestionModel {


    /**
     * answerCount : 0
     * catelogId : 3
     * isHot : 0
     * isTop : 0
     * questionerId : 123
     * quizDescribed : 充电桩相关问题
     * quizId : 2
     * quizPraise : 0
     * quizTime :
     * quizTitle : 充电桩相关问题
     * quizType : null
     * rewards : 0
     * solve : 0
     */

    public Object answerCount;
    public int catelogId;
    /**
     * isHot and isTop are ints, not booleans, so any integer is accepted and 0 is the value when
     * unset.
     */
    public int isHot;
    public int isTop;
    public int questionerId;
    public String quizDescribed;
    public int quizId;
    /**
     * Object-typed like quizType; callers must check the runtime type before treating it as a
     * number.
     */
    public Object quizPraise;
    public String quizTime;
    public String quizTitle;
    public Object quizType;
    /**
     * A double, matching the rewards field of QAModel, so the same value can be carried between
     * the two without conversion.
     */
    public double rewards;
    public int solve;

    public Object getAnswerCount() {
        return answerCount;
    }

    public int getCatelogId() {
        return catelogId;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getQuestionerId() {
        return questionerId;
    }

    public String getQuizDescribed() {
        return quizDescribed;
    }

    public int getQuizId() {
        return quizId;
    }

    public Object getQuizPraise() {
        return quizPraise;
    }

    public String getQuizTime() {
        return quizTime;
    }

    public String getQuizTitle() {
        return quizTitle;
    }

    public Object getQuizType() {
        return quizType;
    }

    public double getRewards() {
        return rewards;
    }

    public int getSolve() {
        return solve;
    }

    public void setAnswerCount(Object answerCount) {
        this.answerCount = answerCount;
    }

    public void setCatelogId(int catelogId) {
        this.catelogId = catelogId;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setQuestionerId(int questionerId) {
        this.questionerId = questionerId;
    }

    public void setQuizDescribed(String quizDescribed) {
        this.quizDescribed = quizDescribed;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public void setQuizPraise(Object quizPraise) {
        this.quizPraise = quizPraise;
    }

    public void setQuizTime(String quizTime) {
        this.quizTime = quizTime;
    }

    public void setQuizTitle(String quizTitle) {
        this.quizTitle = quizTitle;
    }

    public void setQuizType(Object quizType) {
        this.quizType = quizType;
    }

    public void setRewards(double rewards) {
        this.rewards = rewards;
    }

    public void setSolve(int solve) {
        this.solve = solve;
    }
}
