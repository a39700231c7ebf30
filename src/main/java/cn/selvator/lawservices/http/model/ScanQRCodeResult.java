/*
 * Plain holder for the five string fields of a QR-code scan result, each readable and writable
 * both directly and through its getter and setter.
 */
package cn.selvator.lawservices.http.model;

public class ScanQRCodeResult {

    /**
     * Every field is public and also has an accessor, so both paths read and write the same state.
     */
    public String code;
    public String disCount;
    public String disCountNine;
    public String mobile;
    public String proxy;

    /**
     * The no-argument constructor leaves every field null until a setter or a direct assignment
     * fills it.
     */
    public ScanQRCodeResult() {
    }

    public String getCode() {
        return code;
    }

    public String getDisCount() {
        return disCount;
    }

    public String getDisCountNine() {
        return disCountNine;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProxy() {
        return proxy;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public void setDisCountNine(String disCountNine) {
        this.disCountNine = disCountNine;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }
}
