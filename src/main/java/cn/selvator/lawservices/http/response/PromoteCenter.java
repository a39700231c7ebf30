/*
 * Holds four money totals as doubles in public fields, with plain accessors and no checks or
 * derived values.
 */
package cn.selvator.lawservices.http.response;

import java.io.Serializable;

/**
 * As a Serializable class with no declared serialVersionUID, its stream id is computed from the
 * class shape. Adding or removing members therefore stops streams written before the change from
 * being read.
 */
public class PromoteCenter implements Serializable {

    public double allAmount;
    public double availableAmount;
    public double promotionAmount;
    public double todayAmount;

    public double getAllAmount() {
        return allAmount;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public double getTodayAmount() {
        return todayAmount;
    }

    public void setAllAmount(double allAmount) {
        this.allAmount = allAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public void setTodayAmount(double todayAmount) {
        this.todayAmount = todayAmount;
    }
}
