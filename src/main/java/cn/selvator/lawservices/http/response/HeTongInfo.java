/*
 * A priced service entry with an id, name and price, plus a selected flag. Only the flag has a
 * setter; id, name and price have getters only.
 */
package cn.selvator.lawservices.http.response;

public class HeTongInfo {

    public int id;
    public String name;
    public double price;
    public boolean isChoose;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
