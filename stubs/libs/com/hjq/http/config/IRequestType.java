// Stand-in for the EasyHttp library (com.hjq.http).
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {
    BodyType getType();
}
