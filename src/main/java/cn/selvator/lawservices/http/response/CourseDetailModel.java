package cn.selvator.lawservices.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * Data for a course detail page: the lead video, related courses in categoryVido, the video list
 * in vidoItem, the lawyer, and an int flag isCollectLawyer. Every type it refers to is also
 * Serializable, so the whole model can be serialized together.
 */
public class CourseDetailModel implements Serializable {

    public FirstCourserVideo lawyerVido;
    public List<CourseInfo> categoryVido;
    public List<CourseVideoInfo> vidoItem;
    public LawyerInfo lawyer;
    public int isCollectLawyer;

    public FirstCourserVideo getLawyerVido() {
        return lawyerVido;
    }

    public List<CourseInfo> getCategoryVido() {
        return categoryVido;
    }

    public List<CourseVideoInfo> getVidoItem() {
        return vidoItem;
    }

    public LawyerInfo getLawyer() {
        return lawyer;
    }

    public int getIsCollectLawyer() {
        return isCollectLawyer;
    }
}
