/*
 * One banner entry: an image reference in pic and a note that goes with it.
 */
package cn.selvator.lawservices.http.response;

public class BannerInfo {

    public String pic;
    public String note;

    public String getPic() {
        return pic;
    }

    public String getNote() {
        return note;
    }
}
