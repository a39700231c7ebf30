/*
 * Carries one title string, read directly or through getTitle.
 */
package cn.selvator.lawservices.http.response;

public class LawyerClassicCase {

    public String title;

    public String getTitle() {
        return title;
    }
}
