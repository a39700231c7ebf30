package cn.selvator.lawservices.http.response;

public class EvaluationModel {

    public String subjectTitle;
    public String content;

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getContent() {
        return content;
    }
}
