/*
 * Queries the same course-list endpoint as the plain course request, but with eight items per page
 * and optional category and keyword filters set through chained setters.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class CourseTypeApi implements IRequestApi{

    public int page = 1;

    public int size = 8;
    public String categoryId;
    public String key;


    public CourseTypeApi setKey(String key) {
        this.key = key;
        return this;
    }

    public CourseTypeApi setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * The type argument is stored as categoryId.
     */
    public CourseTypeApi setType(String type) {
        this.categoryId = type;
        return this;
    }


    @Override
    public String getApi() {
        return "pms/lawyerVido/getCourseList";
    }
}
