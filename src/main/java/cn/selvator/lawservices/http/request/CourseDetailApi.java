/*
 * Fetches one course's detail by video id, and also sends the member id that is read from storage
 * when the request is built.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class CourseDetailApi implements IRequestApi{
    public String memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    public int videoId;

    public CourseDetailApi(int id){
        this.videoId = id;
    }

    @Override
    public String getApi() {
        return "pms/lawyerVido/getCourseDetail";
    }
}
