/*
 * Declares a final class with no fields or methods, so it carries no data.
 */
package cn.selvator.lawservices.http.response;

public final class RegisterBean {
}
