/*
 * Supplies the request host from system property lawservices.host, falling back to a fixed
 * default, and marks request bodies as JSON.
 */
package cn.selvator.lawservices.http.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class ReleaseServer implements IRequestServer {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getHost() {
        return System.getProperty("lawservices.host", "https://www.legal-app.example/");
    }
}
