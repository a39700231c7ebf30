/*
 * Response holder for a single integer, userAction, read through its getter.
 */
package cn.selvator.lawservices.http.response;

public class Acition {

    public int userAction;

    public int getUserAction() {
        return userAction;
    }
}
