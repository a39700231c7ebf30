/*
 * Fetches the lawyer list at page 1 with ten rows; page and size are public fields with no
 * setters.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 获取律师列表
 */
public final class LawyersApi implements IRequestApi {

    public int page = 1;
    public int size = 10;


    @Override
    public String getApi() {
        return "pms/lawyer/getLawList";
    }
}
