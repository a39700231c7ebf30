/*
 * Describes a submission to pms/evaluate/save that carries the content, subject id and type, and
 * the current member id.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class ReplyReplyCommitApi implements IRequestApi {

    /**
     * Read from MMKV storage when the object is built, before either constructor body runs.
     */
    public String memberId= MMKVHelper.INSTANCE.decodeString("memberId");
    public int orderId;
    public int subjectId;
    public int subjectType;
    public String content;
    public int score;

    public ReplyReplyCommitApi(int orderId,int subjectId,int subjectType,String content,int score) {
        this.orderId=orderId;
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.content = content;
        this.score=score;
    }
    /**
     * With this constructor, orderId and score keep their int default of 0.
     */
    public ReplyReplyCommitApi(int subjectId,int subjectType,String content) {
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.content = content;
    }

    @Override
    public String getApi() {
        return "pms/evaluate/save";
    }

}
