/*
 * Inherits JSON bodies but returns the fixed default host, ignoring that property.
 */
package cn.selvator.lawservices.http.server;

public class TestServer extends ReleaseServer {
    @Override
    public String getHost() {
        return "https://www.legal-app.example/";
    }
}
