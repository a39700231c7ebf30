/*
 * Holds a promotion code string and an integer count of codes.
 */
package cn.selvator.lawservices.http.response;

public class CodeInfo {

    public int codeCount;
    public String promotionCode;

    public int getCodeCount() {
        return codeCount;
    }

    public String getPromotionCode() {
        return promotionCode;
    }
}
