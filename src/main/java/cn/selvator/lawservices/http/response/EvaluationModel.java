/*
 * One evaluation entry holding a subject title, body text and time, all kept as strings.
 */
package cn.selvator.lawservices.http.response;

public class EvaluationModel {

    public String subjectTitle;
    public String content;
    public String time;

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
