/*
 * Holds a document's title and the address of its file.
 */
package cn.selvator.lawservices.http.response;

public class LawDocInfo {

    public String title;
    public String fileUrl;

    public String getTitle() {
        return title;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
