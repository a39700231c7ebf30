/*
 * Pairs a service name with an integer count.
 */
package cn.selvator.lawservices.http.response;

public class ServiceDescInfo {

    public String name;
    public int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
