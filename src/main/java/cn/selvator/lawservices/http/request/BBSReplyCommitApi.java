/*
 * Request descriptor for saving a forum comment with its post id and text.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class BBSReplyCommitApi implements IRequestApi {

    public String forumId, parent, content;
    public int userType = 1;

    public BBSReplyCommitApi(String forumId, String content) {
        this.forumId = forumId;
        this.content = content;
        // parent always equals forumId for objects built here. A different parent can only be set
        // by assigning the field directly.
        parent = forumId;
    }

    @Override
    public String getApi() {
        return "pms/forumOper/save/comment";
    }
}
