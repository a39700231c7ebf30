/*
 * Posts a new legal question with a title, description, category, reward, asker id, pin flag and
 * images. Fixed defaults mark it as order type 5 and unsolved (solve 0), with source type and pay
 * type both "1".
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class CreateQaApi implements IRequestApi {
    /**
     * 问题标题
     */
    public String quizTitle;

    /**
     * 问题描述
     */
    public String quizDescribed;
    /**
     * 问题分类id
     */
    public int catelogId;

    /**
     * 悬赏金额
     */
    public String rewards;

    /**
     * 用户id
     */
    public String questionerId;


    public int solve = 0;

    /**
     * 模块类型
     */
    public int orderType = 5;

    /**
     * 来源类型
     */
    public String sourceType = "1";

    /**
     * 支付类型
     */
    public String payType = "1";

    /**
     * 是否置顶
     */
    public String isTop;
    /**
     * 问题图片
     */
    public String questionsImages;


    /**
     * The asker id comes from the caller rather than from storage, unlike several other requests
     * here.
     */
    public CreateQaApi(String title, String content, int cataLogId, String rewards, String userId, String isTop, String imgs){
        this.quizTitle = title;
        this.quizDescribed = content;
        this.catelogId = cataLogId;
        this.rewards = rewards;
        this.questionerId = userId;
        this.isTop = isTop;
        this.questionsImages = imgs;
    }

    @Override
    public String getApi() {
        return "pms/questions/saveQuiz";
    }
}
