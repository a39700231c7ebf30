/*
 * Logs the user out; it carries no fields, only the endpoint path.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 退出登录
 *
 */

public final class LogoutApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/logout";
    }
}
