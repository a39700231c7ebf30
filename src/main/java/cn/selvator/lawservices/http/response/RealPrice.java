/*
 * Holds one discounted price as a double, read and written through a plain getter and setter.
 */
package cn.selvator.lawservices.http.response;

public class RealPrice {

    /**
     * disCountPrice : 19.9
     */

    public double disCountPrice;

    public double getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(double disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

}
