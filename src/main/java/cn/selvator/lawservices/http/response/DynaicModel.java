/*
 * Holds one text item, and toString returns that text for display.
 */
package cn.selvator.lawservices.http.response;

public class DynaicModel {

    public String content;

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
