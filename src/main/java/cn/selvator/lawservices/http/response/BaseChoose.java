/*
 * A selectable item holding a url and an optional price string, with a selected flag that
 * setChoosed can flip.
 */
package cn.selvator.lawservices.http.response;

public class BaseChoose {

    public boolean isChoosed;
    public String url;
    public String price;

    public BaseChoose(boolean choosed, String url) {
        this.isChoosed = choosed;
        this.url = url;
    }

    /**
     * Calls the two-argument constructor first and then sets price. With the shorter constructor,
     * price stays null.
     */
    public BaseChoose(boolean choosed, String url, String price) {
        this(choosed, url);
        this.price = price;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public String getUrl() {
        return url;
    }

    public String getPrice() {
        return price;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }
}
