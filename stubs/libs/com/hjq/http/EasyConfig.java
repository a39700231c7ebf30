// Stand-in for the EasyHttp library (com.hjq.http).
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/** Global settings: EasyConfig.with(client).setServer(..).setHandler(..).addHeader(..).into(). */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.with(..).into() was not called");
        }
        return sConfig;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    /** Sent with every later request; a null value is not sent. */
    public EasyConfig addHeader(String key, String value) {
        if (key != null && value != null) mHeaders.put(key, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public void into() {
        sConfig = this;
    }
}
