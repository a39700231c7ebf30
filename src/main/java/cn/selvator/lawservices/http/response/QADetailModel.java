/*
 * Groups one question with its list of answers and its list of images into a single detail result;
 * each part is a public field that its getter and setter read or assign directly, so either route
 * sees the same value.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

/**
 * 问答详情实体
 */

public class QADetailModel {


    /**
     * question :
     * answerList :
     * images
     */

    public QuestionModel question;
    public List<AnswetBean> answerList;
    public List<QAImgInfo> images;

    public List<AnswetBean> getAnswerList() {
        return answerList;
    }

    public List<QAImgInfo> getImages() {
        return images;
    }

    public QuestionModel getQuestion() {
        return question;
    }

    public void setAnswerList(List<AnswetBean> answerList) {
        this.answerList = answerList;
    }

    public void setImages(List<QAImgInfo> images) {
        this.images = images;
    }

    public void setQuestion(QuestionModel question) {
        this.question = question;
    }


}
