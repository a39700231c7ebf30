/*
 * Wraps a UserModel under the field user.
 */
package cn.selvator.lawservices.http.response;

public class LoginModel {

    public UserModel user;

    public UserModel getUser() {
        return user;
    }
}
