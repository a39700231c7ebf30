// Stand-in for the EasyHttp library (com.hjq.http).
package com.hjq.http.config;

public interface IRequestHost {
    String getHost();
}
