/*
 * Saves a member's answer to a question. It has the same fields as the lawyer reply request but
 * posts to the general save endpoint.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 回复问答
 *
 */
public final class ReplyCommitApi implements IRequestApi {

    public int quizId;
    public String answerPeopleId;
    public String answerContent;
    public int subjectType;
    /**
     * The constructor does not set this, so it stays null unless assigned afterwards.
     */
    public String subjectTitle;

    public ReplyCommitApi(int id, String memberId, String content, int subjectType) {
        this.quizId = id;
        this.answerPeopleId = memberId;
        this.answerContent = content;
        this.subjectType = subjectType;
    }

    @Override
    public String getApi() {
        return "pms/questionsAnswer/save";
    }
}
