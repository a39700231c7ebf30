/*
 * Wallet summary: available and total amounts as doubles, plus a list of order lines. Each
 * OrderlistDTO gives a commodity name, a total amount and an int status code. The amounts are
 * doubles, so sums of them can carry floating-point rounding.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class LawyerWalletModel {

    public double availableAmount;
    public double allAmount;
    public List<OrderlistDTO> orderlist;

    public double getAvailableAmount() {
        return availableAmount;
    }

    public double getAllAmount() {
        return allAmount;
    }

    public List<OrderlistDTO> getOrderlist() {
        return orderlist;
    }

    public static class OrderlistDTO {
        public String commodityName;
        public double totalAmount;
        public int status;

        public String getCommodityName() {
            return commodityName;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public int getStatus() {
            return status;
        }
    }
}
