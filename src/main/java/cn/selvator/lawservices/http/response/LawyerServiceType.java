/*
 * One service a lawyer offers, linked by lawyerId: a type code, money, times, unit, an isOrder
 * flag and duration. Every field except money is an int, and there are no setters, so the object
 * is read as received.
 */
package cn.selvator.lawservices.http.response;

public class LawyerServiceType {

    public int id;
    public int lawyerId;
    public int serviceType;
    public double money;
    public int times;
    public int unit;
    public int isOrder;
    public int duration;

    public int getId() {
        return id;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public double getMoney() {
        return money;
    }

    public int getTimes() {
        return times;
    }

    public int getUnit() {
        return unit;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public int getDuration() {
        return duration;
    }
}
