/*
 * Wraps a page of course summaries in its records list.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class CourseModel {

    public List<CourseInfo> records;

    public List<CourseInfo> getRecords() {
        return records;
    }
}
