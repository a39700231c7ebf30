/*
 * Wraps a Lawyer record under the field user.
 */
package cn.selvator.lawservices.http.response;

public class LawyerLogin {

    public Lawyer user;

    public Lawyer getUser() {
        return user;
    }
}
