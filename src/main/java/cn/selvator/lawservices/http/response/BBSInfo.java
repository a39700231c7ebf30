/*
 * One forum post as shown in a list: id, title, content, type name, author name and logo, time,
 * and heat and comment counts. The counts are boxed Integers that can be null, and the id is a
 * String, unlike the int ids in the other models.
 */
package cn.selvator.lawservices.http.response;

public class BBSInfo {

    public String id;
    public String title;
    public String content;
    public Integer heatRate;
    public Integer comment;
    public String typeName;
    public String userName;
    public String time;
    public String userLogo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integer getHeatRate() {
        return heatRate;
    }

    public Integer getComment() {
        return comment;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }

    public String getUserLogo() {
        return userLogo;
    }
}
