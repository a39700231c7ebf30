/*
 * An item with a title, an image address and body text, each read through its getter.
 */
package cn.selvator.lawservices.http.response;

public class FindModel {

    public String title;
    public String imgUrl;
    public String content;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }
}
