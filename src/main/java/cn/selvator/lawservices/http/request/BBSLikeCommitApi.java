/*
 * Request descriptor for saving a like on a forum post, with forumId and parent supplied by the
 * caller.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class BBSLikeCommitApi implements IRequestApi {

    public String forumId, parent;
    /**
     * userType is fixed at 1 unless the field is reassigned after construction.
     */
    public int userType = 1;

    public BBSLikeCommitApi(String forumId, String parent) {
        this.forumId = forumId;
        this.parent = parent;
    }

    @Override
    public String getApi() {
        return "pms/forumOper/save/fabulous";
    }
}
