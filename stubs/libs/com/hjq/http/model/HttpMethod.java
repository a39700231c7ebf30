// Stand-in for the EasyHttp library (com.hjq.http).
package com.hjq.http.model;

public enum HttpMethod {
    GET
}
