/*
 * One membership option with an id, name, person-limit description, logo, two prices, and a
 * selected flag that a picker can toggle through setChoose.
 */
package cn.selvator.lawservices.http.response;

public class LegalAdviserInfo {

    public int id;
    public String name;
    public String personLimitDesc;
    public String logo;
    public double originalPrice;
    /**
     * originalPrice is a double but this is a String, so comparing the two or working out a saving
     * means parsing this one first.
     */
    public String discountPrice;
    public boolean isChoose;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPersonLimitDesc() {
        return personLimitDesc;
    }

    public String getLogo() {
        return logo;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
