/*
 * Declares a class with no members, so its instances carry no data.
 */
package cn.selvator.lawservices.http.response;

public class ChooseImgModule {

}
