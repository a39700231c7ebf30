/*
 * Submits a lawyer's answer to a question, carrying the question id, the answering member id, the
 * answer text and the subject type.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 律师回复问答
 */
public final class LawyerReplyCommitApi implements IRequestApi {

    public int quizId;
    public String answerPeopleId;
    public String answerContent;
    public int subjectType;
    /**
     * The constructor does not set this, so it stays null unless assigned directly.
     */
    public String subjectTitle;

    public LawyerReplyCommitApi(int id, String memberId, String content, int subjectType) {
        this.quizId = id;
        this.answerPeopleId = memberId;
        this.answerContent = content;
        this.subjectType = subjectType;
    }

    @Override
    public String getApi() {
        return "pms/questionsAnswer/lawyerAnswer";
    }
}
