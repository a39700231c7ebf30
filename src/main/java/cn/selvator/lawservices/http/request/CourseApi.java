/*
 * Requests the first page of the course list, four courses per page, and has no setters to change
 * either value.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class CourseApi implements IRequestApi {

    public int page = 1;

    public int size = 4;


    @Override
    public String getApi() {
        return "pms/lawyerVido/getCourseList";
    }
}
