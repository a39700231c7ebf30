/*
 * Holds seven payment-request strings: appid, partnerid, prepayid, packageInfo, noncestr,
 * timestamp and sign, each read through a getter only. timestamp is a String, so it is passed on
 * as text and never converted to a number here.
 */
package cn.selvator.lawservices.http.response;

public class WXPayModel {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageInfo;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
