/*
 * Pairs one post's detail with a paged list of its replies. The reply type, BBSReplyInfo, comes
 * from the UI adapter package and is wrapped in PageHelperModel.
 */
package cn.selvator.lawservices.http.response;

import cn.selvator.lawservices.ui.adapter.BBSReplyInfo;

public class BBSDeteilModule {

    public BBSDetailInfo forum;
    public PageHelperModel<BBSReplyInfo> comment;

    public BBSDetailInfo getForum() {
        return forum;
    }

    public PageHelperModel<BBSReplyInfo> getComment() {
        return comment;
    }
}
