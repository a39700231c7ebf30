/*
 * Holds one question summary row as listed in a paged result, with its category, counts, reward,
 * solved flag, latest answer and display time. Every field is public and mirrored by a getter and
 * setter that only read or assign it, with no validation or derived values, so setting a field
 * directly and calling its setter have the same effect.
 */
package cn.selvator.lawservices.http.response;

/**
 * 问答实体
 */

public class QAModel {
    /**
     * answerLikeCount : 0
     * answerNum : 0
     * categoryName : 交通事故
     * catelogId : 3
     * isUrgent : 0
     * lastAnswerContent :
     * lastAnswerTime :
     * lawyerAnswerCount : null
     * laywerAnswerNum : 0
     * questionerId : 123
     * questionsImages : null
     * quizDescribed : 充电桩相关问题
     * quizId : 2
     * quizTime :
     * quizTitle : 充电桩相关问题
     * rewards : 0
     * rewardsUrgent : null
     * solve : 0
     * time : 1天前
     * workYears : 1
     */

    public int answerLikeCount;
    /**
     * Count fields such as this one are primitive ints, so any value never set reads as 0, which
     * cannot be told apart from a real zero.
     */
    public int answerNum;
    public String categoryName;
    public int catelogId;
    public int isUrgent;
    public String lastAnswerContent;
    public String lastAnswerTime;
    /**
     * Object rather than a number, so reading it needs a type check or cast; it stays null when
     * unset, unlike the int counter laywerAnswerNum beside it.
     */
    public Object lawyerAnswerCount;
    public int laywerAnswerNum;
    public int questionerId;
    /**
     * Loosely typed as Object; its shape is not fixed here, so callers must inspect the runtime
     * type before use.
     */
    public Object questionsImages;
    public String quizDescribed;
    /**
     * Same field name and type as quizId in QuestionModel and QAImgInfo.
     */
    public int quizId;
    public String quizTime;
    public String quizTitle;
    /**
     * A double, so fractional values are kept; compare with a tolerance rather than ==, since
     * binary doubles cannot hold most decimals exactly.
     */
    public double rewards;
    public int rewardsUrgent;
    /**
     * Plain int flag; the class itself gives no meaning to its values and never checks their
     * range.
     */
    public int solve;
    /**
     * A display string kept as it is; nothing here parses it or relates it to quizTime.
     */
    public String time;
    public int workYears;


    public int getAnswerLikeCount() {
        return answerLikeCount;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCatelogId() {
        return catelogId;
    }

    public int getIsUrgent() {
        return isUrgent;
    }

    public String getLastAnswerContent() {
        return lastAnswerContent;
    }

    public String getLastAnswerTime() {
        return lastAnswerTime;
    }

    public Object getLawyerAnswerCount() {
        return lawyerAnswerCount;
    }

    public int getLaywerAnswerNum() {
        return laywerAnswerNum;
    }

    public int getQuestionerId() {
        return questionerId;
    }

    public Object getQuestionsImages() {
        return questionsImages;
    }

    public String getQuizDescribed() {
        return quizDescribed;
    }

    public int getQuizId() {
        return quizId;
    }

    public String getQuizTime() {
        return quizTime;
    }

    public String getQuizTitle() {
        return quizTitle;
    }

    public double getRewards() {
        return rewards;
    }

    public int getRewardsUrgent() {
        return rewardsUrgent;
    }

    public int getSolve() {
        return solve;
    }

    public String getTime() {
        return time;
    }

    public int getWorkYears() {
        return workYears;
    }

    public void setAnswerLikeCount(int answerLikeCount) {
        this.answerLikeCount = answerLikeCount;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCatelogId(int catelogId) {
        this.catelogId = catelogId;
    }

    public void setIsUrgent(int isUrgent) {
        this.isUrgent = isUrgent;
    }

    public void setLastAnswerContent(String lastAnswerContent) {
        this.lastAnswerContent = lastAnswerContent;
    }

    public void setLastAnswerTime(String lastAnswerTime) {
        this.lastAnswerTime = lastAnswerTime;
    }

    public void setLawyerAnswerCount(Object lawyerAnswerCount) {
        this.lawyerAnswerCount = lawyerAnswerCount;
    }

    public void setLaywerAnswerNum(int laywerAnswerNum) {
        this.laywerAnswerNum = laywerAnswerNum;
    }

    public void setQuestionerId(int questionerId) {
        this.questionerId = questionerId;
    }

    public void setQuestionsImages(Object questionsImages) {
        this.questionsImages = questionsImages;
    }

    public void setQuizDescribed(String quizDescribed) {
        this.quizDescribed = quizDescribed;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public void setQuizTime(String quizTime) {
        this.quizTime = quizTime;
    }

    public void setQuizTitle(String quizTitle) {
        this.quizTitle = quizTitle;
    }

    public void setRewards(double rewards) {
        this.rewards = rewards;
    }

    public void setRewardsUrgent(int rewardsUrgent) {
        this.rewardsUrgent = rewardsUrgent;
    }

    public void setSolve(int solve) {
        this.solve = solve;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }
}
