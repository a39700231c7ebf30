/*
 * Detail of a single forum post: title, body, time, type name, author logo and picture, plus heat
 * and comment counts. heatRate and comment are boxed Integers, so they can be null, and unboxing a
 * null into an int throws NullPointerException.
 */
package cn.selvator.lawservices.http.response;

public class BBSDetailInfo {

    public String title;
    public String content;
    public String time;
    public Integer heatRate;
    public String typeName;
    public Integer comment;
    public String userLogo;
    public String picture;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public Integer getHeatRate() {
        return heatRate;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getComment() {
        return comment;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getPicture() {
        return picture;
    }
}
